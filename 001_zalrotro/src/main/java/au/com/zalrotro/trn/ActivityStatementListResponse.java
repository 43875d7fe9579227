/*
 * Holds an activity statement list response as a tree of named child slots and moves it between
 * three XML shapes. The constructor registers each slot in the inherited childrenAndMeta map. The
 * getters, setters and lookups then read or create entries through that map: single-valued slots
 * use their first entry, and the aslStatement slot is scanned in order. loadSBRDocumentElement
 * fills the tree from an XBRL instance by matching facts to contexts by id, while
 * loadFasV2ActivityStatementList fills it from an SBRDocumentAS element and hands statement and
 * name fields to the child classes. generateSkeletonActivityStatement writes list-level values and
 * one chosen statement out as gx-prefixed elements, and reviseASLStatementByAsNumber clones a
 * statement through a scratch DOM document.
 */
package au.com.zalrotro.trn;

import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*
 * Collection of ASLStatements
 */
public class ActivityStatementListResponse extends ZalrotroAbstractBranchElement {

	/**
	 * Created together with docBuilder on the first call to reviseASLStatementByAsNumber and then
	 * reused by later revisions on this instance; both stay null until a revision is requested.
	 */
	private DocumentBuilderFactory docFactory;
	/**
	 * Produces the empty scratch documents used to copy a statement; only its newDocument method
	 * is used.
	 */
	private DocumentBuilder docBuilder;

	/**
	 * Only fills the slot registry; no entries exist until a setter, loader or get-or-create
	 * accessor adds them, so the string getters all return null on a fresh instance.
	 */
	public ActivityStatementListResponse() throws ParserConfigurationException {
		// name and namespace identify this element in the zalrotro form;
		// reviseASLStatementByAsNumber also uses them for the root of its scratch document.
		name = "activityStatementListResponse";
		namespace = "http://www.zalrotro.com.au/";
		
		// sbrName and sbrNamespace are what loadSBRDocumentElement requires of its root, an
		// element with local name xbrl in the XBRL 2003 instance namespace, or it throws.
		sbrName = "xbrl";
		sbrNamespace = "http://www.xbrl.org/2003/instance";
		
		// Each entry gives the element class, the zalrotro namespace and name, and the SBR
		// namespace, name and context; the last two values appear to be a count limit and a flag.
		// The aslStatement entry uses -1, where the other entries use 1.
		childrenAndMeta.put("startDate", 					new ZalrotroElementChildList(ZalrotroStringElement.class,			"http://www.zalrotro.com.au/", "startDate", 							null, null, null, 1, true));
		childrenAndMeta.put("endDate", 						new ZalrotroElementChildList(ZalrotroStringElement.class,			"http://www.zalrotro.com.au/", "endDate", 							null, null, null, 1, true));
		childrenAndMeta.put("activityStatementListABN",		new ZalrotroElementChildList(ZalrotroStringElement.class,			"http://www.zalrotro.com.au/", "activityStatementListABN",			null, null, null, 1, true));
		// Entries with an SBR namespace, name and the RP context tie a slot to a fact in the XBRL
		// form; startDate, endDate and activityStatementListABN have null SBR values and are
		// filled from the RP context's period and entity identifier instead.
		childrenAndMeta.put("Identifiers.TaxFileNumber.Identifier",		new ZalrotroElementChildList(ZalrotroStringElement.class,			
				"http://www.zalrotro.com.au/", "Identifiers.TaxFileNumber.Identifier",	
				"http://sbr.gov.au/icls/py/pyid/pyid.02.00.data", "Identifiers.TaxFileNumber.Identifier", "RP", 1, true));
		childrenAndMeta.put("OrganisationDetails.OrganisationBranch.Code",		new ZalrotroElementChildList(ZalrotroStringElement.class,			
					"http://www.zalrotro.com.au/", "OrganisationDetails.OrganisationBranch.Code",					
					"http://sbr.gov.au/icls/py/pyde/pyde.02.00.data", "OrganisationDetails.OrganisationBranch.Code", "RP", 1, true));
		childrenAndMeta.put("aslOrganisationNameDetails",	new ZalrotroElementChildList(ASLOrganisationNameDetails.class,	
			"http://www.zalrotro.com.au/", "aslOrganisationNameDetails",		
			"http://sbr.gov.au/comnmdle/comnmdle.organisationname1.02.00.module", "OrganisationNameDetails", "RP", 1, false));
		// aslStatement is the one slot with many entries: lookups scan it in order, and the SBR
		// loader, the FAS loader and revisions append to it with addChild.
		childrenAndMeta.put("aslStatement", 				new ZalrotroElementChildList(ASLStatement.class, 					"http://www.zalrotro.com.au/", "aslStatement",
				"http://sbr.gov.au/rprt/ato/as/as.0001.list.response.02.00.report", "Statement", "RP", -1, false));
		
		return;
	}	


	/*
	 * Get first object from ZalrotroElementChildList
	 */
	private ZalrotroElement getChild(String childName) {
		
		// A null name short-circuits; the null check on the slot below covers names that were
		// never registered.
		if (childName == null) {
			return null;
		}
		
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		if (zalrotroElementChildList != null) {
			// Checking the count first avoids asking for index 0 of an empty list; an empty slot
			// reads as absent, and the setters then create its first entry.
			if (zalrotroElementChildList.getChildCount() == 0) {
				return null;
			}
			// Only the first entry is returned; the setters in this class add an entry only when
			// none exists.
			return zalrotroElementChildList.getChild(0);
		}
		return null;
	}
	

	/*
	 * Get value of first object from ZalrotroElementChildList
	 */
	private String getChildValue(String fieldName) {		
		// The cast assumes the named child holds ZalrotroStringElement objects; using this with a
		// name registered for another class throws ClassCastException.
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild(fieldName);
		// Returns null both for a missing entry and for an entry whose value is null, so callers
		// cannot tell the two apart.
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementValue();
		}
		return null;
	}
	

	/**
	 * Get ABN
	 */
	public String getActivityStatementListABN() {
		// The ABN is stored under activityStatementListABN but written out by
		// generateSkeletonActivityStatement as Identifiers.AustralianBusinessNumber.Identifier.
		return getChildValue("activityStatementListABN");
	}


	/**
	 * Set ABN
	 * @throws Exception 
	 */
	public void setActivityStatementListABN(String value) throws Exception {
		// Get-or-create: the first existing entry is overwritten, otherwise a new one is appended,
		// so repeated calls keep the slot at one entry. The four setters below follow the same
		// pattern.
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild("activityStatementListABN");
		if (zalrotroStringElement == null) {
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("activityStatementListABN");
			// The cast relies on this slot being registered with ZalrotroStringElement in the
			// constructor.
			zalrotroStringElement = (ZalrotroStringElement)zalrotroElementChildList.addChild();
		}
		zalrotroStringElement.setZalrotroElementValue(value);
	}

	/**
	 * Get Branch Code
	 */
	public String getOrganisationDetails_OrganisationBranch_Code() {
		// loadSBRDocumentElement fills this slot from an
		// OrganisationDetails.OrganisationBranch.Code fact, together with its isEditable and
		// isVisible flags.
		return getChildValue("OrganisationDetails.OrganisationBranch.Code");
	}


	/**
	 * Set Branch Code
	 * @throws Exception 
	 */
	public void setOrganisationDetails_OrganisationBranch_Code(String value) throws Exception {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild("OrganisationDetails.OrganisationBranch.Code");
		if (zalrotroStringElement == null) {
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("OrganisationDetails.OrganisationBranch.Code");
			zalrotroStringElement = (ZalrotroStringElement)zalrotroElementChildList.addChild();
		}
		zalrotroStringElement.setZalrotroElementValue(value);
	}

	/**
	 * Get TFN
	 */
	public String getActivityStatementListTFN() {
		// During an SBR load the TFN can be written twice, first from an RP entity identifier with
		// the TFN scheme and then from an Identifiers.TaxFileNumber.Identifier fact, so the fact
		// processed later wins.
		return getChildValue("Identifiers.TaxFileNumber.Identifier");
	}


	/**
	 * Set TFN
	 * @throws Exception 
	 */
	public void setActivityStatementListTFN(String value) throws Exception {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild("Identifiers.TaxFileNumber.Identifier");
		if (zalrotroStringElement == null) {
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("Identifiers.TaxFileNumber.Identifier");
			zalrotroStringElement = (ZalrotroStringElement)zalrotroElementChildList.addChild();
		}
		zalrotroStringElement.setZalrotroElementValue(value);
	}


	/**
	 * Get Start Date
	 */
	public String getStartDate() {
		return getChildValue("startDate");
	}


	/**
	 * Set Start Date
	 * @throws Exception 
	 */
	public void setStartDate(String value) throws Exception {
		// loadSBRDocumentElement passes null here when the RP context has no startDate in its
		// period, and the entry is still created.
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild("startDate");
		if (zalrotroStringElement == null) {
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("startDate");
			zalrotroStringElement = (ZalrotroStringElement)zalrotroElementChildList.addChild();
		}
		zalrotroStringElement.setZalrotroElementValue(value);
	}


	/**
	 * Get End Date
	 */
	public String getEndDate() {
		return getChildValue("endDate");
	}


	/**
	 * Set End Date
	 * @throws Exception 
	 */
	public void setEndDate(String value) throws Exception {
		ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement)getChild("endDate");
		if (zalrotroStringElement == null) {
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("endDate");
			zalrotroStringElement = (ZalrotroStringElement)zalrotroElementChildList.addChild();
		}
		zalrotroStringElement.setZalrotroElementValue(value);
	}


	/**
	 * Get/Add ASLORganisationNameDetails 
	 */
	public ASLOrganisationNameDetails getASLOrganisationNameDetails() {
		// Unlike the string getters, this accessor creates the entry when it is missing, so
		// calling it changes the tree; generateSkeletonActivityStatement calls it and so adds
		// empty name details when none were loaded.
		ASLOrganisationNameDetails aslOrganisationNameDetails = (ASLOrganisationNameDetails)getChild("aslOrganisationNameDetails");
		if (aslOrganisationNameDetails == null) {
			try {
				ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("aslOrganisationNameDetails");
				aslOrganisationNameDetails = (ASLOrganisationNameDetails)zalrotroElementChildList.addChild();
			} catch (Exception e) {
				// Any failure from addChild is printed and reported as null instead of thrown,
				// which is why callers check the result for null.
				e.printStackTrace();
				return null;
			}
			
		}
		return aslOrganisationNameDetails;
	}


	/**
	 * Get ASLStatement by Government Generated Identifier Text
	 */
	public ASLStatement getASLStatementByGovernmentGeneratedIdentifier(String identifier) {
		
		// A null key returns null instead of matching statements whose identifier is null; when
		// several statements share a value, only the first in the list is ever returned.
		if (identifier == null) {
			return null;
		}
		
		// The slot is always registered by the constructor, so this null branch is reached only if
		// the registry is changed elsewhere.
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("aslStatement");
		if (zalrotroElementChildList == null) {
			return null;
		}
		
		// Linear scan in insertion order, so the cost grows with the number of statements.
		for (int i = 0; i < zalrotroElementChildList.getChildCount(); i++) {
			ASLStatement aslStatement = (ASLStatement)zalrotroElementChildList.getChild(i);
			// Calling equals on the non-null key keeps statements with a null identifier from
			// throwing.
			if (identifier.equals(aslStatement.getBusinessDocument_GovernmentGeneratedIdentifier_Text())) {
				return aslStatement;
			}
		}
		
		return null;
	}


	/**
	 * Get ASLStatement by ASNumber
	 */
	public ASLStatement getASLStatementByAsNumber(String asNumber) {
		
		if (asNumber == null) {
			return null;
		}
		
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("aslStatement");
		if (zalrotroElementChildList == null) {
			return null;
		}
		
		for (int i = 0; i < zalrotroElementChildList.getChildCount(); i++) {
			ASLStatement aslStatement = (ASLStatement)zalrotroElementChildList.getChild(i);
			// Revisions carry the original number plus -Revised, so searching for the original
			// number still finds the original rather than its copy.
			if (asNumber.equals(aslStatement.getActivityStatementNumber())) {
				return aslStatement;
			}
		}
		
		return null;
	}


	/**
	 * Get ASLR by Original Activity Statement
	 */
	public ASLStatement getASLRByOriginalASNumber(String originalASNumber) {
		
		if (originalASNumber == null) {
			return null;
		}
		
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("aslStatement");
		if (zalrotroElementChildList == null) {
			return null;
		}
		
		for (int i = 0; i < zalrotroElementChildList.getChildCount(); i++) {
			ASLStatement aslStatement = (ASLStatement)zalrotroElementChildList.getChild(i);
			// Matches the back-link that reviseASLStatementByAsNumber records, so a caller can
			// find the revision made from a given statement.
			if (originalASNumber.equals(aslStatement.getOriginalActivityStatementNumber())) {
				return aslStatement;
			}
		}
		
		return null;
	}


	/**
	 * Add a revised instance of ASL statement based on an ASNumber
	 * @throws Exception 
	 */
	public ASLStatement reviseASLStatementByAsNumber(String asNumber) throws Exception {

		// Returns null without changing anything when no statement has this number, including when
		// asNumber is null.
		ASLStatement originalAS = getASLStatementByAsNumber(asNumber);
		if (originalAS == null) {
			return null;
		}
		
		// The builder is made on first use only; a ParserConfigurationException from it propagates
		// through the throws clause.
		if (docBuilder == null) {
			docFactory = DocumentBuilderFactory.newInstance();
			docFactory.setNamespaceAware(true);
			docBuilder = docFactory.newDocumentBuilder();
		}
		// A fresh scratch document per call keeps earlier copies out of the node list scanned
		// below.
		Document doc = docBuilder.newDocument();

		// The root takes this element's own name and namespace, so the serialized statement sits
		// under it as it would under a real list element.
		Element root = doc.createElementNS(namespace, name);
		doc.appendChild(root);
		
		// appendToElement writes the original statement as children of root; the copy loop only
		// loads an element named aslStatement in the zalrotro namespace and copies nothing if it
		// is written under another name.
		originalAS.appendToElement(doc, root);
				
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("aslStatement");
		// The new entry is appended after the original is serialized, so it comes last in the slot
		// and the original keeps its earlier position in first-match lookups.
		ASLStatement revisedAS = (ASLStatement)zalrotroElementChildList.addChild();

		// Copy the original statement into the new one through the temporary document
		NodeList nodeList = root.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element root_child = (Element) node;
				if ("http://www.zalrotro.com.au/".equals(root_child.getNamespaceURI()) 
					&& "aslStatement".equals(root_child.getLocalName())) {
					// If the root held more than one matching child, each would be loaded into the
					// same new statement in turn.
					revisedAS.loadDocumentElement(doc, root_child);
				}
			}						
		}
		// These four settings must come after the load, which would otherwise overwrite them with
		// the original's values. For asNumber AS100 the copy becomes AS100-Revised.
		revisedAS.setActivityStatementNumber(asNumber + "-Revised");
		revisedAS.assignNewUUIDToASLStatementIdentifier();
		// Arguments follow the value, isEditable, isVisible order used by the loader: the revision
		// indicator becomes true, not editable and visible.
		revisedAS.setReport_Statement_Revision_Indicator("true", "false", "true");
		// Records the back-link that getASLRByOriginalASNumber searches.
		revisedAS.setOriginalActivityStatementNumber(asNumber);


		return revisedAS;
	}


	/**
	 * Get ASLStatementList
	 */
	public ArrayList<ASLStatement> getASLStatementList() {
		// The slot is registered in the constructor, so this null return is not expected for an
		// instance built through it.
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("aslStatement");
		if (zalrotroElementChildList == null) {
			return null;
		}
		return zalrotroElementChildList.getArrayListNoType();
	}


	/**
	 * Loads the list from an XBRL instance root. Each context child is read for its id, entity
	 * identifier and scheme, reporting-party dimension and period dates. Then, for that context,
	 * every child of the root is scanned again and facts whose contextRef equals the context id
	 * are stored. The work grows with the number of contexts times the number of root children,
	 * and a statement is updated once for each context its identifier fact references.
	 */
	public void loadSBRDocumentElement(Document doc, Element root) throws Exception {
		
		// getNamespaceURI is null when the root has no namespace or the DOM was built without
		// namespace support; both checks reject the root with the same message.
		if (root.getNamespaceURI() == null || !root.getNamespaceURI().equals(getSBRNamespace())) {
			throw new Exception("Error: attempt to load " + root.getLocalName() + " into " + getSBRName());
		}
		if (root.getLocalName() == null || !root.getLocalName().equals(getSBRName())) {
			throw new Exception("Error: attempt to load " + root.getLocalName() + " into " + getSBRName());
		}
				
		NodeList nodeList = root.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element root_child = (Element) node;
				// These five values are reset for each root child, so each context is handled only
				// with its own identifier, scheme and dates.
				String contextIdentifier = null;
				String startDate = null;
				String endDate = null;
				String identifierScheme = null;
				String identifier = null;
				if ("http://www.xbrl.org/2003/instance".equals(root_child.getNamespaceURI()) 
						&& "context".equals(root_child.getLocalName())) {
					// DOM getAttribute returns an empty string, not null, when id is absent, so
					// contextIdentifier is non-null in this branch and the contextRef comparisons
					// below cannot throw; a context without an id matches facts that have no
					// contextRef.
					contextIdentifier = root_child.getAttribute("id");
					NodeList context_childList = root_child.getChildNodes();
					for (int j = 0; j < context_childList.getLength(); j++) {
						Node context_child = context_childList.item(j);
						if (context_child.getNodeType() == Node.ELEMENT_NODE) {
							Element context_childElement = (Element) context_child;
							if ("http://www.xbrl.org/2003/instance".equals(context_child.getNamespaceURI()) 
									&& "entity".equals(context_child.getLocalName())) {
								NodeList entity_childList = context_child.getChildNodes();
								for (int k = 0; k < entity_childList.getLength(); k++) {
									Node entity_child = entity_childList.item(k);
									if (entity_child.getNodeType() == Node.ELEMENT_NODE) {
										Element entity_childElement = (Element) entity_child;
										if ("http://www.xbrl.org/2003/instance".equals(entity_childElement.getNamespaceURI()) 
												&& "identifier".equals(entity_childElement.getLocalName())) {
											// If an entity holds several identifier elements, the
											// last one read wins.
											identifierScheme = entity_childElement.getAttribute("scheme");
											identifier = entity_childElement.getTextContent();
										} else if ("http://www.xbrl.org/2003/instance".equals(entity_childElement.getNamespaceURI()) 
												&& "segment".equals(entity_childElement.getLocalName())) {
											NodeList segment_childList = entity_child.getChildNodes();
											for (int m = 0; m < segment_childList.getLength(); m++) {
												Node segment_child = segment_childList.item(m);
												if (segment_child.getNodeType() == Node.ELEMENT_NODE) {
													Element segment_childElement = (Element) segment_child;
													// Only xbrldi explicitMember children are checked;
													// other segment content is ignored.
													if ("http://xbrl.org/2006/xbrldi".equals(segment_childElement.getNamespaceURI()) 
															&& "explicitMember".equals(segment_childElement.getLocalName())) {
														String dimension = segment_childElement.getAttribute("dimension");
														// A split limit of 2 cuts at the first colon only:
														// dims:ReportPartyTypeDimension gives dims and
														// ReportPartyTypeDimension. A value without a colon
														// gives one part, and the check is skipped.
														String[] dparts = dimension.split(":", 2);
														if (dparts.length == 2) {
															// The prefix is resolved through the document, that
															// is, against the document element, so a prefix
															// declared only on an inner element resolves to null
															// and the check throws.
															String namespace = doc.lookupNamespaceURI(dparts[0]);
															if (!"http://sbr.gov.au/dims/RprtPyType.02.00.dims".equals(namespace) 
																|| !"ReportPartyTypeDimension".equals(dparts[1])) {
																throw new Exception("Error unexpected dimension, " + dimension);
															}
														}
														// The member value is checked the same way: it must
														// be ReportingParty in the same dimension namespace,
														// or the whole load stops with an exception.
														String reportingPartyType = segment_childElement.getTextContent();
														dparts = reportingPartyType.split(":", 2);
														if (dparts.length == 2) {
															String namespace = doc.lookupNamespaceURI(dparts[0]);
															if (!"http://sbr.gov.au/dims/RprtPyType.02.00.dims".equals(namespace) 
																|| !"ReportingParty".equals(dparts[1])) {
																throw new Exception("Error unexpected reporting party type, " + reportingPartyType);
															}
														}
													}
												}
											}
										}
									}
								}
							} else if ("http://www.xbrl.org/2003/instance".equals(context_child.getNamespaceURI()) 
									&& "period".equals(context_child.getLocalName())) {
								// A period with no startDate or endDate child, such as an instant,
								// leaves those values null, and the nulls are still written for
								// this context.
								NodeList period_childList = context_child.getChildNodes();
								for (int k = 0; k < period_childList.getLength(); k++) {
									Node period_child = period_childList.item(k);
									if (period_child.getNodeType() == Node.ELEMENT_NODE) {
										Element period_childElement = (Element) period_child;
										if ("http://www.xbrl.org/2003/instance".equals(period_childElement.getNamespaceURI()) 
												&& "startDate".equals(period_childElement.getLocalName())) {
											startDate = period_childElement.getTextContent();
										} else if ("http://www.xbrl.org/2003/instance".equals(period_childElement.getNamespaceURI()) 
												&& "endDate".equals(period_childElement.getLocalName())) {
											endDate = period_childElement.getTextContent();
										}
									}
								}
							}
						}
					}
					// Only the RP context supplies the list-level identifier and dates; every
					// context, RP or not, still goes on to the fact scan below.
					if (contextIdentifier != null && contextIdentifier.equals("RP")) {
						if (identifierScheme != null) {
							// Two ABN scheme URIs are accepted; an identifier whose scheme is
							// neither of these nor the TFN scheme is dropped.
							if (identifierScheme.equals("http://www.ato.gov.au/abn")
									|| identifierScheme.equals("http://www.abr.gov.au/abn")) {
								setActivityStatementListABN(identifier);
							} else if (identifierScheme.equals("http://www.ato.gov.au/tfn")) {
								setActivityStatementListTFN(identifier);
							}
						}
						// The dates are rewritten each time an RP context is met, so with
						// duplicate RP contexts the last one wins.
						setStartDate(startDate);
						setEndDate(endDate);					// Assume the dates are all the same in each context. We can check this if required.
					}

					// The whole root is scanned again for every context, because facts are tied to
					// the current context only through their contextRef.
					NodeList dataNodeList = root.getChildNodes();
					for (int k = 0; k < dataNodeList.getLength(); k++) {
						Node dataNode = dataNodeList.item(k);
						if (dataNode.getNodeType() == Node.ELEMENT_NODE) {
							Element dataElement = (Element) dataNode;
					
							// Name details are read only during the RP pass and without checking
							// contextRef, so every OrganisationNameDetails tuple writes into the
							// one entry and the last one wins.
							if ("http://sbr.gov.au/comnmdle/comnmdle.organisationname1.02.00.module".equals(dataElement.getNamespaceURI())
								&& "OrganisationNameDetails".equals(dataElement.getLocalName())) {

								// RP context
								if (contextIdentifier != null && contextIdentifier.equals("RP")) {

									// Get the data
									ASLOrganisationNameDetails aslOrganisationNameDetails = (ASLOrganisationNameDetails)childrenAndMeta.get("aslOrganisationNameDetails").getChild(0);
									// Get-or-create of the first name details entry, as in the
									// setters.
									if (aslOrganisationNameDetails == null) {
										aslOrganisationNameDetails = (ASLOrganisationNameDetails)childrenAndMeta.get("aslOrganisationNameDetails").addChild();
									}
									
									NodeList orgnameNodeList = dataNode.getChildNodes();
									for (int j = 0; j < orgnameNodeList.getLength(); j++) {
										Node orgnameNode = orgnameNodeList.item(j);
										if (orgnameNode.getNodeType() == Node.ELEMENT_NODE) {
											Element orgnameElement = (Element) orgnameNode;
											
											if ("http://sbr.gov.au/icls/py/pyde/pyde.02.00.data".equals(orgnameElement.getNamespaceURI()) 
												&& "OrganisationNameDetails.OrganisationalNameType.Code".equals(orgnameElement.getLocalName())){
												
												// The child slots are reached through the name
												// details' own childrenAndMeta and filled with the
												// same get-or-create pattern; only the type code and
												// the name text are copied.
												ZalrotroStringElement ge = (ZalrotroStringElement)aslOrganisationNameDetails.childrenAndMeta.get("OrganisationNameDetails.OrganisationalNameType.Code").getChild(0);
												if (ge == null) {
													ge = (ZalrotroStringElement)aslOrganisationNameDetails.childrenAndMeta.get("OrganisationNameDetails.OrganisationalNameType.Code").addChild();
												}
												ge.setZalrotroElementValue(orgnameElement.getTextContent());
												
											} else if ("http://sbr.gov.au/icls/py/pyde/pyde.02.00.data".equals(orgnameElement.getNamespaceURI()) 
												&& "OrganisationNameDetails.OrganisationalName.Text".equals(orgnameElement.getLocalName())){
												
												ZalrotroStringElement ge = (ZalrotroStringElement)aslOrganisationNameDetails.childrenAndMeta.get("OrganisationNameDetails.OrganisationalName.Text").getChild(0);
												if (ge == null) {
													ge = (ZalrotroStringElement)aslOrganisationNameDetails.childrenAndMeta.get("OrganisationNameDetails.OrganisationalName.Text").addChild();
												}
												ge.setZalrotroElementValue(orgnameElement.getTextContent());
												
											}
										}
									}
								}
							} else if ("http://sbr.gov.au/rprt/ato/as/as.0001.list.response.02.00.report".equals(dataElement.getNamespaceURI())
								&& "Statement".equals(dataElement.getLocalName())) {
								// Actual Report data
								String BusinessDocument_GovernmentGeneratedIdentifier_Text = null;
								String Report_Name_Text = null;
								String Report_TypeVariation_Code = null;
								String PaymentRecord_Due_Date = null;
								String Report_Statement_Revision_Indicator = null;
								String Report_Statement_PeriodSequence_Number = null;
								String Report_ProcessStatus_Code = null;
								String Lodgment_Due_Date = null;
								
								// Flags are kept as raw attribute strings. getAttributeNS yields
								// an empty string when the attribute is absent, while a flag stays
								// null when its fact does not appear in this context.
								String BusinessDocument_GovernmentGeneratedIdentifier_Text_IsEditable = null;
								String Report_Name_Text_IsEditable = null;
								String Report_TypeVariation_Code_IsEditable = null;
								String PaymentRecord_Due_Date_IsEditable = null;
								String Report_Statement_Revision_Indicator_IsEditable = null;
								String Report_Statement_PeriodSequence_Number_IsEditable = null;
								String Report_ProcessStatus_Code_IsEditable = null;
								String Lodgment_Due_Date_IsEditable = null;
								
								String BusinessDocument_GovernmentGeneratedIdentifier_Text_IsVisible = null;
								String Report_Name_Text_IsVisible = null;
								String Report_TypeVariation_Code_IsVisible = null;
								String PaymentRecord_Due_Date_IsVisible = null;
								String Report_Statement_Revision_Indicator_IsVisible = null;
								String Report_Statement_PeriodSequence_Number_IsVisible = null;
								String Report_ProcessStatus_Code_IsVisible = null;
								String Lodgment_Due_Date_IsVisible = null;
								
								// Each fact is taken only when its contextRef equals the current
								// context id; with several matching facts of one name, the last
								// one read wins.
								NodeList statementNodeList = dataNode.getChildNodes();
								for (int j = 0; j < statementNodeList.getLength(); j++) {
									Node statementChildNode = statementNodeList.item(j);
									if (statementChildNode.getNodeType() == Node.ELEMENT_NODE) {
										Element statementChildElement = (Element) statementChildNode;
										if ("http://sbr.gov.au/icls/py/pyin/pyin.02.00.data".equals(statementChildElement.getNamespaceURI()) 
											&& "BusinessDocument.GovernmentGeneratedIdentifier.Text".equals(statementChildElement.getLocalName())
											&& contextIdentifier.equals(statementChildElement.getAttribute("contextRef"))) {
											BusinessDocument_GovernmentGeneratedIdentifier_Text = statementChildElement.getTextContent();
											BusinessDocument_GovernmentGeneratedIdentifier_Text_IsEditable = statementChildElement.getAttributeNS("http://sbr.gov.au/fdtn/sbr.02.00.tech", "isEditable");
											BusinessDocument_GovernmentGeneratedIdentifier_Text_IsVisible = statementChildElement.getAttributeNS("http://sbr.gov.au/fdtn/sbr.02.00.tech", "isVisible");
										} else if ("http://sbr.gov.au/icls/py/pyin/pyin.02.00.data".equals(statementChildElement.getNamespaceURI()) 
											&& "Report.Name.Text".equals(statementChildElement.getLocalName())
											&& contextIdentifier.equals(statementChildElement.getAttribute("contextRef"))) {
											Report_Name_Text = statementChildElement.getTextContent();
											Report_Name_Text_IsEditable = statementChildElement.getAttributeNS("http://sbr.gov.au/fdtn/sbr.02.00.tech", "isEditable");
											Report_Name_Text_IsVisible = statementChildElement.getAttributeNS("http://sbr.gov.au/fdtn/sbr.02.00.tech", "isVisible");
										} else if ("http://sbr.gov.au/icls/py/pyin/pyin.02.00.data".equals(statementChildElement.getNamespaceURI()) 
											&& "Report.TypeVariation.Code".equals(statementChildElement.getLocalName())
											&& contextIdentifier.equals(statementChildElement.getAttribute("contextRef"))) {
											Report_TypeVariation_Code = statementChildElement.getTextContent();
											Report_TypeVariation_Code_IsEditable = statementChildElement.getAttributeNS("http://sbr.gov.au/fdtn/sbr.02.00.tech", "isEditable");
											Report_TypeVariation_Code_IsVisible = statementChildElement.getAttributeNS("http://sbr.gov.au/fdtn/sbr.02.00.tech", "isVisible");
										} else if ("http://sbr.gov.au/icls/py/pyin/pyin.02.00.data".equals(statementChildElement.getNamespaceURI()) 
											&& "PaymentRecord.Due.Date".equals(statementChildElement.getLocalName())
											&& contextIdentifier.equals(statementChildElement.getAttribute("contextRef"))) {
											PaymentRecord_Due_Date = statementChildElement.getTextContent();
											PaymentRecord_Due_Date_IsEditable = statementChildElement.getAttributeNS("http://sbr.gov.au/fdtn/sbr.02.00.tech", "isEditable");
											PaymentRecord_Due_Date_IsVisible = statementChildElement.getAttributeNS("http://sbr.gov.au/fdtn/sbr.02.00.tech", "isVisible");
										} else if ("http://sbr.gov.au/icls/py/pyin/pyin.02.00.data".equals(statementChildElement.getNamespaceURI()) 
											&& "Report.Statement.Revision.Indicator".equals(statementChildElement.getLocalName())
											&& contextIdentifier.equals(statementChildElement.getAttribute("contextRef"))) {
											Report_Statement_Revision_Indicator = statementChildElement.getTextContent();
											Report_Statement_Revision_Indicator_IsEditable = statementChildElement.getAttributeNS("http://sbr.gov.au/fdtn/sbr.02.00.tech", "isEditable");
											Report_Statement_Revision_Indicator_IsVisible = statementChildElement.getAttributeNS("http://sbr.gov.au/fdtn/sbr.02.00.tech", "isVisible");
										} else if ("http://sbr.gov.au/icls/py/pyin/pyin.02.00.data".equals(statementChildElement.getNamespaceURI()) 
											&& "Report.Statement.PeriodSequence.Number".equals(statementChildElement.getLocalName())
											&& contextIdentifier.equals(statementChildElement.getAttribute("contextRef"))) {
											Report_Statement_PeriodSequence_Number = statementChildElement.getTextContent();
											Report_Statement_PeriodSequence_Number_IsEditable = statementChildElement.getAttributeNS("http://sbr.gov.au/fdtn/sbr.02.00.tech", "isEditable");
											Report_Statement_PeriodSequence_Number_IsVisible = statementChildElement.getAttributeNS("http://sbr.gov.au/fdtn/sbr.02.00.tech", "isVisible");
										} else if ("http://sbr.gov.au/icls/py/pyin/pyin.02.00.data".equals(statementChildElement.getNamespaceURI()) 
											&& "Report.ProcessStatus.Code".equals(statementChildElement.getLocalName())
											&& contextIdentifier.equals(statementChildElement.getAttribute("contextRef"))) {
											Report_ProcessStatus_Code = statementChildElement.getTextContent();
											Report_ProcessStatus_Code_IsEditable = statementChildElement.getAttributeNS("http://sbr.gov.au/fdtn/sbr.02.00.tech", "isEditable");
											Report_ProcessStatus_Code_IsVisible = statementChildElement.getAttributeNS("http://sbr.gov.au/fdtn/sbr.02.00.tech", "isVisible");
										} else if ("http://sbr.gov.au/icls/py/pyin/pyin.02.00.data".equals(statementChildElement.getNamespaceURI()) 
											&& "Lodgment.Due.Date".equals(statementChildElement.getLocalName())
											&& contextIdentifier.equals(statementChildElement.getAttribute("contextRef"))) {
											Lodgment_Due_Date = statementChildElement.getTextContent();
											Lodgment_Due_Date_IsEditable = statementChildElement.getAttributeNS("http://sbr.gov.au/fdtn/sbr.02.00.tech", "isEditable");
											Lodgment_Due_Date_IsVisible = statementChildElement.getAttributeNS("http://sbr.gov.au/fdtn/sbr.02.00.tech", "isVisible");
										}
									}
								}
								// A statement is created or updated only when the identifier fact
								// matched this context with non-empty text; otherwise the
								// Statement tuple is skipped for this context.
								if (BusinessDocument_GovernmentGeneratedIdentifier_Text != null && !BusinessDocument_GovernmentGeneratedIdentifier_Text.equals("")) {
									
									// The identifier text is the key, so a Statement met again
									// under another context updates the same entry instead of
									// adding a duplicate. Its fields are replaced, with null for
									// facts missing from that context.
									ASLStatement aslStatement = getASLStatementByGovernmentGeneratedIdentifier(BusinessDocument_GovernmentGeneratedIdentifier_Text);
									if (aslStatement == null) {
										aslStatement = (ASLStatement)childrenAndMeta.get("aslStatement").addChild();
									}
									aslStatement.setBusinessDocument_GovernmentGeneratedIdentifier_Text(BusinessDocument_GovernmentGeneratedIdentifier_Text, BusinessDocument_GovernmentGeneratedIdentifier_Text_IsEditable, BusinessDocument_GovernmentGeneratedIdentifier_Text_IsVisible);
									aslStatement.setReport_Name_Text(Report_Name_Text, Report_Name_Text_IsEditable, Report_Name_Text_IsVisible);
									aslStatement.setReport_TypeVariation_Code(Report_TypeVariation_Code, Report_TypeVariation_Code_IsEditable, Report_TypeVariation_Code_IsVisible);
									aslStatement.setPaymentRecord_Due_Date(PaymentRecord_Due_Date, PaymentRecord_Due_Date_IsEditable, PaymentRecord_Due_Date_IsVisible);
									aslStatement.setReport_Statement_Revision_Indicator(Report_Statement_Revision_Indicator, Report_Statement_Revision_Indicator_IsEditable, Report_Statement_Revision_Indicator_IsVisible);
									aslStatement.setReport_Statement_PeriodSequence_Number(Report_Statement_PeriodSequence_Number, Report_Statement_PeriodSequence_Number_IsEditable, Report_Statement_PeriodSequence_Number_IsVisible);
									aslStatement.setReport_ProcessStatus_Code(Report_ProcessStatus_Code, Report_ProcessStatus_Code_IsEditable, Report_ProcessStatus_Code_IsVisible);
									aslStatement.setLodgment_Due_Date(Lodgment_Due_Date, Lodgment_Due_Date_IsEditable, Lodgment_Due_Date_IsVisible);
									// Each statement takes the period of the context its facts
									// reference, not the list-level RP dates.
									aslStatement.setStartDate(startDate);
									aslStatement.setEndDate(endDate);
									
									String asNumber = aslStatement.getActivityStatementNumber();
									
									// assignUUIDToASLStatementIdentifier runs only while the
									// statement has no activity statement number, so a statement
									// that already has one keeps it when reloaded.
									if (asNumber == null || asNumber.isEmpty()) {
										aslStatement.assignUUIDToASLStatementIdentifier();
									}

								}
							} else if ("http://sbr.gov.au/icls/py/pyde/pyde.02.00.data".equals(dataElement.getNamespaceURI())
								&& "OrganisationDetails.OrganisationBranch.Code".equals(dataElement.getLocalName())
								&& contextIdentifier.equals(dataElement.getAttribute("contextRef"))) {
								// The setter runs first so that the entry exists; the flags are
								// then copied onto that same first entry.
								setOrganisationDetails_OrganisationBranch_Code(dataElement.getTextContent());
								ZalrotroStringElement gse = (ZalrotroStringElement)getChild("OrganisationDetails.OrganisationBranch.Code");
								if (gse != null) {
									String isEditable = dataElement.getAttributeNS("http://sbr.gov.au/fdtn/sbr.02.00.tech", "isEditable");
									gse.setZalrotroElementIsEditable(isEditable);
									String isVisible = dataElement.getAttributeNS("http://sbr.gov.au/fdtn/sbr.02.00.tech", "isVisible");
									gse.setZalrotroElementIsVisible(isVisible);
								}
							} else if ("http://sbr.gov.au/icls/py/pyid/pyid.02.00.data".equals(dataElement.getNamespaceURI())
								&& "Identifiers.TaxFileNumber.Identifier".equals(dataElement.getLocalName())
								&& contextIdentifier.equals(dataElement.getAttribute("contextRef"))) {
								// This fact can replace a TFN taken earlier from an RP entity
								// identifier.
								setActivityStatementListTFN(dataElement.getTextContent());
								ZalrotroStringElement gse = (ZalrotroStringElement)getChild("Identifiers.TaxFileNumber.Identifier");
								if (gse != null) {
									String isEditable = dataElement.getAttributeNS("http://sbr.gov.au/fdtn/sbr.02.00.tech", "isEditable");
									gse.setZalrotroElementIsEditable(isEditable);
									String isVisible = dataElement.getAttributeNS("http://sbr.gov.au/fdtn/sbr.02.00.tech", "isVisible");
									gse.setZalrotroElementIsVisible(isVisible);
								}
							}
					
						}
					}
				}
			}
		}


		return;
	}

	
	/**
	 * Appends one gx:activityStatement element under transactionElement, built from the list-level
	 * values and, when a statement has this activity statement number, from its report fields.
	 * With no matching statement, only the list-level values, the number and the organisation name
	 * details are written.
	 */
	public void generateSkeletonActivityStatement(Document doc, Element transactionElement, String asNumber) throws Exception {
		
		// The gx prefix is bound to this URI only through the qualified names below, so the
		// serializer decides where the prefix is declared.
		String gxnamespace = "http://www.zalrotro.com.au/";

		// Elements are created with the "gx" prefix in the zalrotro namespace; the prefix is part of
		// the qualified name, so no separate namespace declaration is added here.
		Element asElement = doc.createElementNS(gxnamespace, "gx:activityStatement");
		// Children are appended in a fixed order: dates, ABN, branch, TFN and number, then the
		// statement fields, then the name details.
		transactionElement.appendChild(asElement);
		
		// List-level values go out under gx names that differ from their slot names, such as
		// SBRStartDate for the startDate slot.
		Element startDate = doc.createElementNS(gxnamespace, "gx:SBRStartDate");
		startDate.setTextContent(getStartDate());
		asElement.appendChild(startDate);
		
		Element endDate = doc.createElementNS(gxnamespace, "gx:SBREndDate");
		endDate.setTextContent(getEndDate());
		asElement.appendChild(endDate);
		
		Element activityStatementListABN = doc.createElementNS(gxnamespace, "gx:Identifiers.AustralianBusinessNumber.Identifier");
		activityStatementListABN.setTextContent(getActivityStatementListABN());
		asElement.appendChild(activityStatementListABN);
		
		Element branch = doc.createElementNS(gxnamespace, "gx:OrganisationDetails.OrganisationBranch.Code");
		branch.setTextContent(getOrganisationDetails_OrganisationBranch_Code());
		asElement.appendChild(branch);
		
		Element tfn = doc.createElementNS(gxnamespace, "gx:Identifiers.TaxFileNumber.Identifier");
		tfn.setTextContent(getActivityStatementListTFN());
		asElement.appendChild(tfn);
		
		// The caller's number is written even when no statement matches it.
		Element asNumberElement = doc.createElementNS(gxnamespace, "gx:ActivityStatementNumber");
		asNumberElement.setTextContent(asNumber);
		asElement.appendChild(asNumberElement);

		// Looked up by activity statement number, not by the government-generated identifier that
		// the loaders use as their key.
		ASLStatement aslStatement = getASLStatementByAsNumber(asNumber);
		if (aslStatement != null) {
			
			Element id = doc.createElementNS(gxnamespace, "gx:BusinessDocument.GovernmentGeneratedIdentifier.Text");
			id.setTextContent(aslStatement.getBusinessDocument_GovernmentGeneratedIdentifier_Text());
			asElement.appendChild(id);
			
			Element el = doc.createElementNS(gxnamespace, "gx:Report.Name.Text");
			el.setTextContent(aslStatement.getReport_Name_Text());
			asElement.appendChild(el);
			
			el = doc.createElementNS(gxnamespace, "gx:Report.TypeVariation.Code");
			el.setTextContent(aslStatement.getReport_TypeVariation_Code());
			asElement.appendChild(el);
			
			el = doc.createElementNS(gxnamespace, "gx:PaymentRecord.Due.Date");
			el.setTextContent(aslStatement.getPaymentRecord_Due_Date());
			asElement.appendChild(el);
			
			el = doc.createElementNS(gxnamespace, "gx:Report.Statement.Revision.Indicator");
			el.setTextContent(aslStatement.getReport_Statement_Revision_Indicator());
			asElement.appendChild(el);
			
			el = doc.createElementNS(gxnamespace, "gx:Report.Statement.PeriodSequence.Number");
			el.setTextContent(aslStatement.getReport_Statement_PeriodSequence_Number());
			asElement.appendChild(el);
			
			el = doc.createElementNS(gxnamespace, "gx:Report.ProcessStatus.Code");
			el.setTextContent(aslStatement.getReport_ProcessStatus_Code());
			asElement.appendChild(el);
			
			el = doc.createElementNS(gxnamespace, "gx:Lodgment.Due.Date");
			el.setTextContent(aslStatement.getLodgment_Due_Date());
			asElement.appendChild(el);
		}
		
		// This call creates empty name details when none exist, so the block below runs unless
		// creation failed, and the new entry remains in the tree afterwards.
		ASLOrganisationNameDetails on = getASLOrganisationNameDetails();
		if (on != null) {
			Element onEl = doc.createElementNS(gxnamespace, "gx:ASOrganisationNameDetails");
			asElement.appendChild(onEl);
			
			Element el = doc.createElementNS(gxnamespace, "gx:OrganisationNameDetails.OrganisationalNameType.Code");
			// The type code is always written as the literal MTR, whatever type code the stored
			// name details hold.
			el.setTextContent("MTR");
			onEl.appendChild(el);
			
			el = doc.createElementNS(gxnamespace, "gx:OrganisationNameDetails.OrganisationalName.Text");
			// Only the name text comes from the stored details.
			el.setTextContent(on.getOrganisationalNameText());
			onEl.appendChild(el);
			
		}
		

	}


	/**
	 * Load an activity statement list from an SBRDocumentAS element
	 * @throws Exception 
	 */
	public void loadFasV2ActivityStatementList(Document doc, Element element) throws Exception {
		
		// Elements outside the expected namespace or name are ignored without an error, unlike
		// loadSBRDocumentElement, which throws.
		if (element.getNamespaceURI() == null || !element.getNamespaceURI().equals("http://www.ledger.example/gl/soc/2011-03-31")) {
			return;
		}
		if (element.getLocalName() == null || !element.getLocalName().equals("SBRDocumentAS")) {
			return;
		}
		
		// Holds the government-generated identifier text read below; it is the key used to find or
		// create the statement.
		String asNumber = null;
		NodeList nodeList = element.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element el = (Element) node;
				// Children are matched by local name only, in any namespace; unmatched children
				// are skipped.
				if (el.getLocalName().equals("BusinessDocument.GovernmentGeneratedIdentifier.Text")) {
					asNumber = el.getTextContent();
				} else if (el.getLocalName().equals("Identifiers.AustralianBusinessNumber.Identifier")) {
					// The slot's entry comes from the inherited getOrAddChild, and the cast relies
					// on the slot being registered with ZalrotroStringElement.
					ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("activityStatementListABN");
					gse.setZalrotroElementValue(el.getTextContent());
				} else if (el.getLocalName().equals("Identifiers.TaxFileNumber.Identifier")) {
					ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("Identifiers.TaxFileNumber.Identifier");
					gse.setZalrotroElementValue(el.getTextContent());
				} else if (el.getLocalName().equals("OrganisationDetails.OrganisationBranch.Code")) {
					ZalrotroStringElement gse = (ZalrotroStringElement)getOrAddChild("OrganisationDetails.OrganisationBranch.Code");
					gse.setZalrotroElementValue(el.getTextContent());
				} else if (el.getLocalName().equals("ASOrganisationDetails")) {
					// The name details read their own fields from the ASOrganisationDetails
					// element.
					ASLOrganisationNameDetails on = (ASLOrganisationNameDetails)getOrAddChild("aslOrganisationNameDetails");
					on.loadFasV2ActivityStatementList(doc, el);
				}
			}
		}
		
		// Without identifier text no statement is touched; otherwise the statement with that
		// identifier is reused, or a new one is appended.
		if (asNumber != null && !asNumber.isEmpty()) {
			ASLStatement aslr = getASLStatementByGovernmentGeneratedIdentifier(asNumber);
			if (aslr == null) {
				ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get("aslStatement");
				aslr = (ASLStatement)zalrotroElementChildList.addChild();
			}
			// The statement receives the whole SBRDocumentAS element, not one child, and reads its
			// own fields from it.
			aslr.loadFasV2ActivityStatementList(doc, element);
		}
		
		return;
	}

}
