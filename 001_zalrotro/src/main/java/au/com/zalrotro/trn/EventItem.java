/*
 * Holds one SBR event item, an error or warning, as named string fields and turns it into readable
 * messages. The constructor registers one child list per field in childrenAndMeta.
 * loadSBRDocumentElement fills those lists from a comn:EventItem DOM element and flattens
 * Locations and Parameters into comma-separated identifier=text strings. The getters read the
 * first child of each list through getChild. The getParsed methods put the stored parameters into
 * {IDENTIFIER} placeholders of a description, and some also append the error code and locations.
 * Until the element is loaded, or a value is set through the two setters, the getters return null.
 */
package au.com.zalrotro.trn;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Customised ZalrotroAbstractBranchElement for sub-tags of EventItems
 *
 */
public class EventItem extends ZalrotroAbstractBranchElement {
	
	/**
	 * Keeps the local and SBR identity given by the caller and registers one string child list per
	 * event-item field. Each list is keyed by the same literal name that the loader, getters and
	 * setters pass to getChild or getOrAddChild, so a key spelled differently in one place makes
	 * getChild return null for that field.
	 */
	public EventItem(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) {
		super();
		this.namespace = namespace;
		this.name = name;

		this.sbrNamespace = sbrNamespace;
		this.sbrName = sbrName;
		this.sbrContext = sbrContext;
		
		childrenAndMeta.put("EventItemNumber", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "EventItemNumber", null, null, null, 1, true));
		childrenAndMeta.put("Error.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Error.Code", null, null, null, 1, true));
		childrenAndMeta.put("Severity.Code", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Severity.Code", null, null, null, 1, true));
		childrenAndMeta.put("Short.Description", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Short.Description", null, null, null, 1, true));
		childrenAndMeta.put("Detailed.Description", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Detailed.Description", null, null, null, 1, true));
		childrenAndMeta.put("Locations", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Locations", null, null, null, 1, true));
		childrenAndMeta.put("Parameters", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "Parameters", null, null, null, 1, true));
		
	}

	/**
	 * Returns the first element of the named list, or null when the name is null, not registered,
	 * or its list has no children yet. Only index 0 is read here, so each field is treated as
	 * holding a single value.
	 */
	private ZalrotroElement getChild(String childName) {
		if (childName == null) {
			return null;
		}
		
		ZalrotroElementChildList zalrotroElementChildList = this.childrenAndMeta.get(childName);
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
	 * Getters below cast to ZalrotroStringElement directly. This relies on every list registered in
	 * the constructor holding string elements.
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
	 * 
	 * @param doc
	 * @param element
	 * @param sbrContexts
	 * @param lodgeOK
	 * @return always true
	 * @throws Exception
	 */
	@Override
	public boolean loadSBRDocumentElement(Document doc, Element element, SBRContexts sbrContexts, boolean lodgeOK) throws Exception {

		// Only an element in the event.02.data namespace whose local name is EventItem is read.
		// Any other element is ignored and the method still returns true, so the result does not
		// tell a caller whether anything was loaded.
		if (element.getNamespaceURI() != null && element.getNamespaceURI().equals("http://sbr.gov.au/comn/event.02.data")) {
			if (element.getLocalName() != null && element.getLocalName().equals("EventItem")) {
				//	<comn:EventItems>
				//		<comn:EventItem>
				//			<comn:Error.Code>004</comn:Error.Code>
				//			<comn:Severity.Code>error</comn:Severity.Code>
				//			<comn:Short.Description>Specify Document Notification Mechanism identifier in the event item parameter.</comn:Short.Description>
				//			<comn:Detailed.Description>
				//				<![CDATA[Specify Document Notification Mechanism identifier in the event item parameter.]]>
				//			</comn:Detailed.Description>
				//			<comn:Parameters>
				//				<comn:Parameter>
				//					<comn:Parameter.Identifier>DNMI</comn:Parameter.Identifier>
				//					<comn:Parameter.Text></comn:Parameter.Text>
				//				</comn:Parameter>
				//			</comn:Parameters>
				//		</comn:EventItem>
				//	</comn:EventItems>
			    
			    NodeList nodeList = element.getChildNodes();
			    // Walks direct children only and skips text, comment and other non-element nodes.
			    // Each element is dispatched on both namespace and local name, and an unrecognised
			    // child is ignored.
			    for (int i = 0; i < nodeList.getLength(); i++) {
			    	Node node = nodeList.item(i);
			    	if (node.getNodeType() == Node.ELEMENT_NODE) {
			    		Element element_child = (Element)node;
				    	if ("http://sbr.gov.au/comn/event.02.data".equals(element_child.getNamespaceURI()) && "Error.Code".equals(element_child.getLocalName())) {
				    		ZalrotroStringElement ge = (ZalrotroStringElement)getOrAddChild("Error.Code");
				    		// getTextContent keeps surrounding whitespace, so the code is stored
				    		// untrimmed, unlike the detailed-description fallback below.
				    		ge.setZalrotroElementValue(element_child.getTextContent());
				    	} else if ("http://sbr.gov.au/comn/event.02.data".equals(element_child.getNamespaceURI()) && "Severity.Code".equals(element_child.getLocalName())) {
				    		ZalrotroStringElement ge = (ZalrotroStringElement)getOrAddChild("Severity.Code");
				    		ge.setZalrotroElementValue(element_child.getTextContent());
				    	} else if ("http://sbr.gov.au/comn/event.02.data".equals(element_child.getNamespaceURI()) && "Short.Description".equals(element_child.getLocalName())) {
				    		ZalrotroStringElement ge = (ZalrotroStringElement)getOrAddChild("Short.Description");
				    		ge.setZalrotroElementValue(element_child.getTextContent());
				    	} else if ("http://sbr.gov.au/comn/event.02.data".equals(element_child.getNamespaceURI()) && "Detailed.Description".equals(element_child.getLocalName())) {
				    		ZalrotroStringElement ge = (ZalrotroStringElement)getOrAddChild("Detailed.Description");
				    		// The detailed description may arrive as a CDATA section. The first
				    		// CDATA child with data is stored and the loop breaks there, so later
				    		// CDATA or text siblings are not joined to it.
				    		NodeList nl = element_child.getChildNodes();
				    		String nlndata = null;
				    		for (int j = 0; j < nl.getLength(); j++) {
				    			Node nln = nl.item(j);
				    	    	if (nln.getNodeType() == Node.CDATA_SECTION_NODE) {
					    			nlndata = ((CharacterData)nln).getData();
					    			if (nlndata != null) {
					    				ge.setZalrotroElementValue(nlndata);
					    				break;
					    			}
					    		} 
				    		}
				    		
				    		// Reached when no CDATA node was found, for example when the parser
				    		// turned the CDATA into plain text or the markers arrived escaped as
				    		// literal characters. The text is trimmed, and if it still starts with
				    		// the literal CDATA marker, the 9-character prefix and everything from
				    		// ]]> onward are cut: "  <![CDATA[Bad ABN]]>  " becomes "Bad ABN".
				    		if (nlndata == null) {
				    			String value = element_child.getTextContent();
				    			value = value.trim();
				    			if (value.startsWith("<![CDATA[")) {
				    				value = value.substring(9);
				    				int endi = value.indexOf("]]>");
				    				value = value.substring(0, endi);
				    			}
			    				ge.setZalrotroElementValue(value);
				    		}
				    		
				    	} else if ("http://sbr.gov.au/comn/event.02.data".equals(element_child.getNamespaceURI()) && "Locations".equals(element_child.getLocalName())) {

					    	//		    	<comn:Locations>
					    	//			    	<comn:Location>
					    	//			    		<comn:Location.Instance.Identifier>0</comn:Location.Instance.Identifier>
					    	//			    		<comn:Location.Path.Text>//comn:Entry/comn:Transmitter/comn:Information/comn:ATO.Information/comn:TransmitterATO.ABN</comn:Location.Path.Text>
					    	//			    	</comn:Location>
					    	//		    	</comn:Locations>
					    				    
				    		NodeList Locations_childList = element_child.getChildNodes();
				    		// Builds a comma-separated list of Location entries. prefix is empty
				    		// before the first entry and a comma after it, so no leading comma
				    		// appears.
				    		String prefix = "";
				    		String csv = "";
				    		
						    for (int j = 0; j < Locations_childList.getLength(); j++) {
						    	Node Paramaters_child = Locations_childList.item(j);
								if (Paramaters_child.getNodeType() == Node.ELEMENT_NODE) {
									Element Locations_childElement = (Element)Paramaters_child;
									
									if ("http://sbr.gov.au/comn/event.02.data".equals(Locations_childElement.getNamespaceURI()) && "Location".equals(Locations_childElement.getLocalName())) {

										String identifier = null;
										String text = null;
										NodeList Location_childList = Locations_childElement.getChildNodes();

										for (int k = 0; k < Location_childList.getLength(); k++) {
											Node Paramater_child = Location_childList.item(k);
											if (Paramater_child.getNodeType() == Node.ELEMENT_NODE) {
												Element Location_childElement = (Element)Paramater_child;
												
												if ("http://sbr.gov.au/comn/event.02.data".equals(Location_childElement.getNamespaceURI()) && "Location.Instance.Identifier".equals(Location_childElement.getLocalName())) {
													identifier = Location_childElement.getTextContent();
												} else if ("http://sbr.gov.au/comn/event.02.data".equals(Location_childElement.getNamespaceURI()) && "Location.Path.Text".equals(Location_childElement.getLocalName())) {
													text = Location_childElement.getTextContent();
												}
											}
										}
										
										// An entry is identifier=path when both parts exist, the
										// bare identifier when only the identifier exists, and
										// nothing when the identifier is missing. Locations 0 with
										// path a and 1 with no path give "0=a,1".
										if (identifier != null && text != null) {
											csv = csv + prefix + identifier + "=" + text;
											prefix = ",";
										} else if (identifier != null) {
											csv = csv + prefix + identifier;
											prefix = ",";										
										}
									}
								}
						    }
				    		
				    		// No Locations child is created when no usable Location entry was
				    		// found, so an empty Locations element leaves that field as it was.
				    		if (!csv.equals("")) {
					    		ZalrotroStringElement ge = (ZalrotroStringElement)getOrAddChild("Locations");
					    		ge.setZalrotroElementValue(csv);
				    		}
				    	} else if ("http://sbr.gov.au/comn/event.02.data".equals(element_child.getNamespaceURI()) && "Parameters".equals(element_child.getLocalName())) {
				    		// Parameters are flattened the same way, but an entry is kept only
				    		// when both identifier and text are present, because insertParameters
				    		// needs name=value pairs. An empty Parameter.Text still counts as
				    		// present, since getTextContent returns an empty string, which gives
				    		// "DNMI=".
				    		NodeList Parameters_childList = element_child.getChildNodes();
				    		String prefix = "";
				    		String csv = "";
				    		
						    for (int j = 0; j < Parameters_childList.getLength(); j++) {
						    	Node Parameters_child = Parameters_childList.item(j);
								if (Parameters_child.getNodeType() == Node.ELEMENT_NODE) {
									Element Parameters_childElement = (Element)Parameters_child;
									
									if ("http://sbr.gov.au/comn/event.02.data".equals(Parameters_childElement.getNamespaceURI()) && "Parameter".equals(Parameters_childElement.getLocalName())) {

										String identifier = null;
										String text = null;
										NodeList Parameter_childList = Parameters_childElement.getChildNodes();

										for (int k = 0; k < Parameter_childList.getLength(); k++) {
											Node Paramater_child = Parameter_childList.item(k);
											if (Paramater_child.getNodeType() == Node.ELEMENT_NODE) {
												Element Parameter_childElement = (Element)Paramater_child;
												
												if ("http://sbr.gov.au/comn/event.02.data".equals(Parameter_childElement.getNamespaceURI()) && "Parameter.Identifier".equals(Parameter_childElement.getLocalName())) {
													identifier = Parameter_childElement.getTextContent();
												} else if ("http://sbr.gov.au/comn/event.02.data".equals(Parameter_childElement.getNamespaceURI()) && "Parameter.Text".equals(Parameter_childElement.getLocalName())) {
													text = Parameter_childElement.getTextContent();
												}
											}
										}
										
										if (identifier != null && text != null) {
											csv = csv + prefix + identifier + "=" + text;
											prefix = ",";
										}
									}
								}
						    }
				    		
				    		// As with Locations, the Parameters child is written only when at
				    		// least one pair was collected.
				    		if (!csv.equals("")) {
					    		ZalrotroStringElement ge = (ZalrotroStringElement)getOrAddChild("Parameters");
					    		ge.setZalrotroElementValue(csv);
				    		}
				    	}
			    	}
			    }
			}
		}
		
		// The result is true for every input, including an element that was not an EventItem.
		return true;
	}

	/**
	 * Each of these getters returns the value of the first child of its field, or null when that
	 * field has never been loaded or set.
	 */
	public String getSeverityCode() {
	    ZalrotroStringElement gse = (ZalrotroStringElement)getChild("Severity.Code");
	    if (gse != null) {
		    return gse.getZalrotroElementValue();
	    }
	    return null;
    }
	
	public String getErrorCode() {
	    ZalrotroStringElement gse = (ZalrotroStringElement)getChild("Error.Code");
	    if (gse != null) {
		    return gse.getZalrotroElementValue();
	    }
	    return null;
    }


	public String getShortDescription() {
	    ZalrotroStringElement gse = (ZalrotroStringElement)getChild("Short.Description");
	    if (gse != null) {
		    return gse.getZalrotroElementValue();
	    }
	    return null;
    }

	public String getDetailedDescription() {
	    ZalrotroStringElement gse = (ZalrotroStringElement)getChild("Detailed.Description");
	    if (gse != null) {
		    return gse.getZalrotroElementValue();
	    }
	    return null;
    }

	/**
	 * Replaces {IDENTIFIER} placeholders in the template with the matching parameter text. The
	 * template comes back unchanged when no Parameters child exists or its value is null or empty.
	 */
	private String insertParameters(String templateString) {
	    ZalrotroStringElement gse = (ZalrotroStringElement)getChild("Parameters");
	    if (gse == null) {
	    	return templateString;
	    }

	    String params = gse.getZalrotroElementValue();
	    if (params == null || params.isEmpty()) {
	    	return templateString;
	    }

	    // replace all the {IDENTIFIER} elements with the TEXT
	    String[] parts = params.split(",");
	    for (String part : parts) {
	    	String[] partpart = part.split("=");
	    	// With "DNMI=X1" and the template "Missing {DNMI}", the result is "Missing X1".
	    	// String.replace substitutes every literal occurrence, not a regex match. "DNMI="
	    	// splits into one piece, because Java drops the trailing empty string, so it is
	    	// skipped.
	    	if (partpart.length == 2) {
	    		templateString = templateString.replace("{" + partpart[0] + "}", partpart[1]);
	    	}
	    }
	    return templateString;
	}
	
	/**
	 * Substitutes the stored parameters into the short description.
	 */
	public String getParsedShortDescription() {
		return insertParameters(getShortDescription());
	}
	
	public String getParsedDetailedDescription() {
		return insertParameters(getDetailedDescription());
	}
	
	/**
	 * Prefers the detailed description and falls back to the short one when the detailed one is
	 * null or empty, then substitutes the parameters.
	 */
	public String getParsedLongestDescription() {
		String desc = getDetailedDescription();
		if (desc == null || desc.isEmpty()) {
			desc = getShortDescription();
		}
		return insertParameters(desc);
	}
	
	/**
	 * Chooses the description in the same way as getParsedLongestDescription. When error code 004
	 * is stored and non-empty, " (code: 004)" is appended.
	 */
	public String getParsedLongestDescriptionCode() {
		String desc = getDetailedDescription();
		if (desc == null || desc.isEmpty()) {
			desc = getShortDescription();
		}
		String result = insertParameters(desc);
		String code = getErrorCode();
		if (code != null && !code.isEmpty()) {
			result += " (code: " + code + ")";
		}
		return result;
	}
	
	/**
	 * Appends one bracketed suffix built from whichever of the error code and locations are
	 * non-empty. Code 004 with locations "0=//x" gives " (code: 004, location: 0=//x)". With
	 * neither, the description is returned with no suffix.
	 */
	public String getParsedLongestDescriptionCodeLocation() {
		String desc = getDetailedDescription();
		if (desc == null || desc.isEmpty()) {
			desc = getShortDescription();
		}
		String result = insertParameters(desc);
		String code = getErrorCode();
		String location = getLocations();
		
		if (code != null && !code.isEmpty()) {
			if (location != null && !location.isEmpty()) {
				result += " (code: " + code + ", location: " + location + ")";
			} else {
				result += " (code: " + code + ")";
			}
		} else if (location != null && !location.isEmpty()) {
			result += " (location: " + location + ")";
		}
		return result;
	}

	/**
	 * Builds the same bracket as the suffix above but without the leading space, and returns null
	 * rather than an empty string when both code and locations are empty.
	 */
	public String getCodeLocation() {
		String code = getErrorCode();
		String location = getLocations();
		if (code != null && !code.isEmpty()) {
			if (location != null && !location.isEmpty()) {
				return "(code: " + code + ", location: " + location + ")";
			} else {
				return "(code: " + code + ")";
			}
		} else if (location != null && !location.isEmpty()) {
			return "(location: " + location + ")";
		}
		return null;
	}
	
	public String getLocations() {
	    ZalrotroStringElement gse = (ZalrotroStringElement)getChild("Locations");
	    if (gse != null) {
		    return gse.getZalrotroElementValue();
	    }
	    return null;
    }

	/**
	 * Maps the generic name EventItem to this instance's own name. Every other name, including
	 * null or empty, passes through unchanged.
	 */
	@Override
	protected String convertName(String name) {
		if (name == null || name.isEmpty()) {
			return name;
		}

		if (name.equals("EventItem")) {
			return this.name;
		}

		return name;
	}
	
	/**
	 * Gets or adds the Short.Description child and overwrites its value. A null result from
	 * getOrAddChild is skipped silently instead of raising an error.
	 */
	public void setShortDescription(String value) throws Exception {
	    ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("Short.Description");
	    if (gse != null) {
	    	gse.setZalrotroElementValue(value);
	    }
	}

	/**
	 * Gets or adds the Severity.Code child and overwrites its value, skipping silently when
	 * getOrAddChild returns null.
	 */
	public void setSeverityCode(String value) throws Exception {
	    ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("Severity.Code");
	    if (gse != null) {
	    	gse.setZalrotroElementValue(value);
	    }
	}

}
