/*
 * Builds a PSS0002 report model. The constructor registers the child slots in childrenAndMeta
 * (date-time, status, tax file number identifier, business event items and payers) and creates a
 * namespace-aware DOM builder that both output methods share. buildDocument writes the model
 * itself by appending every registered child under a pss0002 root. buildPSS0002Document writes an
 * XBRL instance instead, in this order: namespace declarations and schema reference, one context
 * per payer, two units, then the facts from each child's buildActivityStatementElement.
 * loadSBRBusinessEventItemsDocument fills the event-item slot and removeEventMessages empties it.
 */
package au.com.zalrotro.trn;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PSS0002 extends ZalrotroAbstractBranchElement {

  private DocumentBuilderFactory docFactory;
  private DocumentBuilder docBuilder;

  public PSS0002() throws ParserConfigurationException {
	super();
	name = "pss0002";
	namespace = "http://www.zalrotro.com.au/";
	sbrNamespace = "http://www.xbrl.org/2003/instance";
	sbrName = "xbrli:xbrl";
	// The root carries no context; payer contexts are named later, in buildPSS0002Document.
	sbrContext = null;
	docFactory = DocumentBuilderFactory.newInstance();
	// Must be set before newDocumentBuilder is called, because the builder takes its settings from
	// the factory at that moment.
	docFactory.setNamespaceAware(true);
	docBuilder = docFactory.newDocumentBuilder();

	/* Child metadata for serialisation. */
	/* SBRDocumentDateTime */
	childrenAndMeta.put("SBRDocumentDateTime", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "SBRDocumentDateTime", null, null, null, 1, true));
	/* scheduleStatus */
	childrenAndMeta.put("scheduleStatus", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "scheduleStatus", null, null, null, 1, true));
	/* EventItems */
	childrenAndMeta.put("BusinessEventItems", new ZalrotroElementChildList(BusinessEventItems.class, "http://www.zalrotro.com.au/", "BusinessEventItems", null, null, null, -1, false));
	/* Identifiers */
	/* TaxFileNumber */
	/* Identifier */
	childrenAndMeta.put("Identifiers.TaxFileNumber.Identifier", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Identifiers.TaxFileNumber.Identifier", null, null, null, 1, true));
	/* pss0002Payer */
	childrenAndMeta.put("pss0002Payer", new ZalrotroElementChildList(PSS0002Payer.class, "http://www.ns-vendor.example/", "pss0002Payer", null, null, null, -1, false));
  }

  /**
   * Returns only the first element of a slot. It gives null for a null or unregistered name, or
   * for an empty slot; getBusinessEventItems therefore sees only the first event-item child.
   */
  private ZalrotroElement getChild(String childName) {
	if (childName == null) {
	  return null;
	}

	ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
	if (zalrotroElementChildList != null) {
	  if (zalrotroElementChildList.getChildCount() == 0) {
		return null;
	  } else {
		return zalrotroElementChildList.getChild(0);
	  }
	} else {
	  return null;
	}
  }

  /**
   * Used here for the tax file number identifier; the cast suits only slots registered with
   * ZalrotroStringElement.class.
   */
  private String getChildValue(String fieldName) {
	ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
	if (zalrotroStringElement != null) {
	  return zalrotroStringElement.getZalrotroElementValue();
	} else {
	  return null;
	}
  }

  /**
   * Walks every registered slot and appends each of its children in turn under a root built from
   * the name and namespace fields, so empty slots add nothing. Unlike buildPSS0002Document, this
   * writes no contexts or units.
   */
  public Document buildDocument() throws Exception {

    // root elements
    Document doc = docBuilder.newDocument();
    Element rootElement = doc.createElementNS(namespace, name);
    doc.appendChild(rootElement);

    /* Walk meta structure. */
    Iterator<String> childrenNames = childrenAndMeta.keySet().iterator();
    while (childrenNames.hasNext()) {
      String childName = childrenNames.next();
	  ZalrotroElementChildList getChildList = childrenAndMeta.get(childName);
	  for (int i = 0; i < getChildList.getChildCount(); i++) {
        ZalrotroElement ge = getChildList.getChild(i);
        ge.appendToElement(doc, rootElement);
	  }
	}

	return doc;
  }

  /**
   * Each lookup is null-checked, so a name with no registered slot is skipped. The slots stay
   * registered and only lose their children.
   */
  public void removeEventMessages() {
    ZalrotroElementChildList ge1 = childrenAndMeta.get("OverallEventItems");
	if (ge1 != null) {
	  ge1.clearChildren();
    }
    ge1 = childrenAndMeta.get("BusinessEventItems");
	if (ge1 != null) {
	  ge1.clearChildren();
    }
  }

  /**
   * The put replaces the constructor's BusinessEventItems slot, passing 1 where the constructor
   * passed -1, and drops any children that slot held. It has to come before getOrAddChild so that
   * the new event items land in the fresh list, which loadSBRDocumentRoot then fills from root.
   */
  public void loadSBRBusinessEventItemsDocument(Document doc, Element root) throws Exception {
    childrenAndMeta.put("BusinessEventItems", new ZalrotroElementChildList(BusinessEventItems.class, "http://www.zalrotro.com.au/", "BusinessEventItems", null, null, null, 1, false));
    EventItems businessEventItems = (EventItems)getOrAddChild("BusinessEventItems");
    businessEventItems.loadSBRDocumentRoot(doc, root);
  }

  /**
   * Null until event items have been loaded or added.
   */
  public EventItems getBusinessEventItems() {
    return (EventItems)getChild("BusinessEventItems");
  }

  /**
   * Builds an xbrli:context element. Dimensions are set through
   * the setters; dimensions left unset are omitted from the segment.
   */
  private class ContextBuilder {
	/**
	 * Explicit dimension values are written with a tns: prefix, so
	 * setRPDimension("ReportingParty") produces the text tns:ReportingParty.
	 */
	String rpDimension;
	String SecondaryPartyTypeDimension;
	/**
	 * -1 marks the sequence number as unset. Any value from 0 up is written, so 0 still produces a
	 * typedMember.
	 */
	int SequenceNumberDimension = -1;

    public ContextBuilder() {
	}

	public void setRPDimension(String value) {
	  rpDimension = value;
	}

    public void setSecondaryPartyTypeDimension(String value) {
	  SecondaryPartyTypeDimension = value;
	}

	public void setSequenceNumberDimension(int value) {
	  SequenceNumberDimension = value;
	}

	/**
	 * Appends one complete context to node_xbrl: the entity identifier, then a segment with
	 * whichever dimensions are set, then the period. A non-null, non-empty tfn takes precedence
	 * over abn; an empty string counts as no tfn.
	 */
	public void buildContext(Document doc, Element node_xbrl, String contextId, String abn, String tfn, String startDate, String endDate) {
      Element node_context = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:context");
	  node_xbrl.appendChild(node_context);
	  node_context.setAttribute("id", contextId);
	  Element node_entity = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:entity");
      node_context.appendChild(node_entity);
      Element node_identifier = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:identifier");
      node_entity.appendChild(node_identifier);
	  if (tfn != null && !tfn.equals("")) {
        node_identifier.setAttribute("scheme", "http://www.ato.gov.au/tfn");
		node_identifier.setTextContent(tfn);
      } else {
        node_identifier.setAttribute("scheme", "http://www.abr.gov.au/abn");
		node_identifier.setTextContent(abn);
      }
      Element node_segment = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:segment");
      node_entity.appendChild(node_segment);
      if (rpDimension != null) {
        Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
        node_segment.appendChild(node_explicitMember);
        node_explicitMember.setAttribute("dimension", "tns:ReportPartyTypeDimension");
		node_explicitMember.setTextContent("tns:" + rpDimension);
      }
      if (SecondaryPartyTypeDimension != null) {
        Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
        node_segment.appendChild(node_explicitMember);
        node_explicitMember.setAttribute("dimension", "tns:SecondaryPartyTypeDimension");
		node_explicitMember.setTextContent("tns:" + SecondaryPartyTypeDimension);
      }
      // For a payer numbered 3, this writes a SequenceNumberContainer whose text is "3".
      if (SequenceNumberDimension >= 0) {
        Element node_typedMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:typedMember");
        node_segment.appendChild(node_typedMember);
        node_typedMember.setAttribute("dimension", "tns:SequenceNumberDimension");
        Element node_container = doc.createElementNS("http://www.sbr.gov.au/ato/pss", "tns:SequenceNumberContainer");
        node_typedMember.appendChild(node_container);
		node_container.setTextContent(""+SequenceNumberDimension);
      }

      // A single date gives an instant; both dates give a start/end range
      Element node_period = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:period");
      node_context.appendChild(node_period);
      // endDate is tested first, so when both dates are null the instant branch runs with a null
      // start date. A null startDate with a non-null endDate gives an instant that holds the end
      // date.
      if (endDate == null) {
        Element node_startDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:instant");
        node_period.appendChild(node_startDate);
	    node_startDate.setTextContent(startDate);
      } else if (startDate == null) {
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

  /**
   * Trims before testing, so whitespace-only text such as three spaces counts as empty, as does
   * null.
   */
  private boolean nullOrEmpty(String value) {
    if (value == null || value.trim().isEmpty()) {
      return true;
    }
    return false;
  }

  /**
   * Each call builds a new Document from the shared builder. As a side effect it sets the context
   * name on every payer, and the order of steps fixes the output order: schemaRef, contexts,
   * units, then facts.
   */
  public Document buildPSS0002Document(String startDate, String endDate) {
    Document doc = docBuilder.newDocument();
	doc.setXmlStandalone(true);

    Element node_xbrl = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:xbrl");
    doc.appendChild(node_xbrl);

    // The prefixes are declared as explicit xmlns attributes on the root, including tns, which the
    // context builder uses in dimension names and for the SequenceNumberContainer element.
    node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrli", "http://www.xbrl.org/2003/instance");
    node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:link", "http://www.xbrl.org/2003/linkbase");
    node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xlink", "http://www.w3.org/1999/xlink");
    node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldi", "http://xbrl.org/2006/xbrldi");
    node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:iso4217", "http://www.xbrl.org/2003/iso4217");
    node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldt", "http://xbrl.org/2005/xbrldt");
    node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
    node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", "http://www.sbr.gov.au/ato/pss");
    node_xbrl.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:schemaLocation", "http://xbrl.org/2006/xbrldi http://www.xbrl.org/2006/xbrldi-2006.xsd");

    Element node_schemaRef = doc.createElementNS("http://www.xbrl.org/2003/linkbase", "link:schemaRef");
    node_xbrl.appendChild(node_schemaRef);
    node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href"
      , "http://sbr.gov.au/taxonomy/sbr_au_reports/ato/pss/pss_0002/ato.pss.0002.2018.01.00.report.xsd");
    node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:type", "simple");

    // Read once; every payer context then uses this same value as its identifier.
    String tfn = getChildValue("Identifiers.TaxFileNumber.Identifier");

    ContextBuilder cb = new ContextBuilder();
	// ci is incremented before use, so numbering starts at 1: two payers give contexts Payer_1 and
	// Payer_2, with sequence numbers 1 and 2.
	int ci = 0;

    // Build one context per payer.
	List<ZalrotroElement> ges = getChildElementSet("pss0002Payer");
	for (ZalrotroElement ge : ges) {
	  ci++;
      // The payer is given the same id as the context built for it below, and it gets this id
      // before the final walk asks it to build its elements.
      ge.setSBRContext("Payer_" + ci);
      // A fresh builder for each payer keeps one payer's dimension values from carrying into the
      // next context.
      cb = new ContextBuilder();
	  cb.setRPDimension("ReportingParty");
	  cb.setSecondaryPartyTypeDimension("Payer");
      cb.setSequenceNumberDimension(ci);
      cb.buildContext(doc, node_xbrl, "Payer_" + ci, null, tfn, startDate, endDate);
	}

    //   <xbrli:unit id="U1">
    //    <xbrli:measure>iso4217:AUD</xbrli:measure>
    //   </xbrli:unit>
    Element node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
    node_xbrl.appendChild(node_unit);
    node_unit.setAttribute("id", "U1");
    Element node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:measure");
    node_unit.appendChild(node_measure);
    node_measure.setTextContent("iso4217:AUD");
    // <xbrli:unit id="U2">
    //   <xbrli:measure>xbrli:pure</xbrli:measure>
    // </xbrli:unit>
    node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
    node_xbrl.appendChild(node_unit);
    node_unit.setAttribute("id", "U2");
    node_measure = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:measure");
    node_unit.appendChild(node_measure);
    node_measure.setTextContent("xbrli:pure");

	// depth first walk of core model structure adding XBRL instance elements

	Set<String> childNames = getChildElementNameSet();
	for (String childName : childNames) {
	  List<ZalrotroElement> childGEs = getChildElementSet(childName);
	  if (childGEs != null && childGEs.size() > 0) {
	    for (ZalrotroElement ge_child : childGEs) {
          ge_child.buildActivityStatementElement(doc, node_xbrl, getChildIsLeaf(childName));
	    }
	  }
    }
	return doc;
  }
}
