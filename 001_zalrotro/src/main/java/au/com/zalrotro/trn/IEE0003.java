/*
 * Models an IEE 0003 form as a branch element. The constructor registers every named child list in
 * the inherited childrenAndMeta map. Those lists are then filled by loadDocumentElementOverwrite
 * from a form XML element, by setChildValue, or by the two SBR event-item loaders from a response.
 * Two builders read the same children back out: buildDocument writes a plain iee0003 document,
 * while buildIEE0003Document writes an XBRL instance with its root, schema reference, contexts
 * from ContextBuilder, two units and then each child's own XBRL facts. The getters and loaders
 * here look children up by the key names registered in childrenAndMeta, so a child must be
 * registered there to be found. The one docBuilder held by the instance creates every output
 * document.
 */
package au.com.zalrotro.trn;

import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Constructs the object model 
 * - loads values from XML
 * - Creates XML outgoing payload
 *
 */
public class IEE0003 extends ZalrotroAbstractBranchElement
{

	
	/**
	 * Created once in the constructor and kept for the life of the object; docBuilder is reused by
	 * both build methods, and the JAXP API does not promise that one DocumentBuilder can be used
	 * from several threads at once.
	 */
	private   DocumentBuilderFactory docFactory;
	private   DocumentBuilder        docBuilder;


	/**
	 * Constructor ~ 
	 * - Creates the configuration
	 * - Must not load any XML or add values
	 * - Object should be Lightweight, only contain configuration and structure
	 * 
	 * @throws ParserConfigurationException 
	 */
	public IEE0003() throws ParserConfigurationException {

		// childrenAndMeta, name, namespace and the sbr fields are inherited, not declared in this
		// class; the constructor only assigns and fills them.
		super ();
		
		// name and namespace give the local name and namespace of the root element that
		// buildDocument creates, so changing them changes that root.
		name                                    	= "iee0003";		             
		namespace                               	= "http://www.zalrotro.com.au/";                 
		// The XBRL namespace and qualified root name are stored here, but buildIEE0003Document
		// writes the same values literally rather than reading these fields; sbrContext is left
		// null.
		sbrNamespace                            	= "http://www.xbrl.org/2003/instance";
		sbrName                                 	= "xbrli:xbrl";
		sbrContext                              	= null;                        
		
		// Namespace awareness is switched on for the factory; in the shown methods the builder is
		// only used for newDocument, whose empty documents are then filled through
		// createElementNS.
		docFactory = DocumentBuilderFactory.newInstance();
		docFactory.setNamespaceAware(true);
		docBuilder = docFactory.newDocumentBuilder();
		
		// ----------------------------------------------------------------------------------------------------------------------	
		//
		//
		//    Set up the Object model  
		// 
		//
		// ----------------------------------------------------------------------------------------------------------------------	
		
		childrenAndMeta.put("SBRDocumentDateTime"   							
				           , new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/"
				        		                      , "SBRDocumentDateTime"          
				        		                      , null, null, null
				        		                      , 1 // MAX
				        		                      , true));
		// Each registration passes, in order: the element class made for the child, its namespace,
		// the key name, the SBR namespace and qualified name, the ReportPartyTypeDimension value,
		// the maximum count, and a flag that is true for every string and pure-decimal entry and
		// false for every structured class. SBRDocumentDateTime above and scheduleStatus here
		// leave all three SBR arguments null.
		childrenAndMeta.put("scheduleStatus"        					
		                   , new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/"
				        		                      , "scheduleStatus"             
				        		                      , null, null, null
				        		                      , 1 // MAX
				        		                      , true));
		// The event item lists start with -1 as their maximum. The two loadSBR...Document methods
		// put a fresh list with a maximum of 1 under the same key, and that changes how
		// loadDocumentElementOverwrite treats a repeated element of that name afterwards.
		childrenAndMeta.put("OverallEventItems"       					   	    
		                   , new ZalrotroElementChildList(OverallEventItems.class, "http://www.vendor.example/"
		                		                      , "OverallEventItems"            
		                		                      , null, null, null
		                		                      , -1 // MAX
		                		                      , false));
		childrenAndMeta.put("BusinessEventItems"         					   	    
		                   , new ZalrotroElementChildList(BusinessEventItems.class, "http://www.vendor.example/"
		                		                      , "BusinessEventItems"            
		                		                      , null, null, null
		                		                      , -1 // MAX
		                		                      , false));
		
		// The TFN and ABN entries are read by getChildValue when buildIEE0003Document builds its
		// RP and RP_INSTANT contexts. A non-empty TFN is used there, and the ABN only when the TFN
		// is null or exactly empty.
		childrenAndMeta.put("Identifiers.TaxFileNumber.Identifier"      
		                   , new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/"
		                		                      , "Identifiers.TaxFileNumber.Identifier"     
		                		                      , "http://www.sbr.gov.au/ato/iee", "tns:Identifiers.TaxFileNumber.Identifier"
		                		                      , "RP"           // ReportPartyTypeDimension 
		                		                      , 1 // MAX
		                		                      , true));
		childrenAndMeta.put("Identifiers.AustralianBusinessNumber.Identifier"     
		                   , new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/"
		                		                      , "Identifiers.AustralianBusinessNumber.Identifier"   
		                		                      , "http://www.sbr.gov.au/ato/iee", "tns:Identifiers.AustralianBusinessNumber.Identifier"
		                		                      , "RP"           // ReportPartyTypeDimension 
		                		                      , 1 // MAX
		                		                      , true));
		// Years and hour counts use ZalrotroPureZeroDecimalsElement instead of the string element
		// class; setChildValue only accepts children that are ZalrotroStringElement instances, so
		// these may not be settable through it.
		childrenAndMeta.put("Lodgment.PeriodYear.Year"      
                           , new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class, "http://www.vendor.example/"
                        		                      , "Lodgment.PeriodYear.Year"     
                        		                      , "http://www.sbr.gov.au/ato/iee", "tns:Lodgment.PeriodYear.Year"
                        		                      , "RP"           // ReportPartyTypeDimension 
                        		                      , 1 // MAX
                        		                      , true));
		childrenAndMeta.put("OrganisationDetails.OrganisationBranch.Code"         
		                   , new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/"
		                		                      , "OrganisationDetails.OrganisationBranch.Code"     
		                		                      , "http://www.sbr.gov.au/ato/iee", "tns:OrganisationDetails.OrganisationBranch.Code"
		                		                      , "RP"           // ReportPartyTypeDimension 
		                		                      , 1 // MAX
		                		                      , true));
		childrenAndMeta.put("Elections.InterposedEntityElectionOrRevocation.Code"      
		                   , new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/"
		                		                      , "Elections.InterposedEntityElectionOrRevocation.Code"     
		                		                      , "http://www.sbr.gov.au/ato/iee", "tns:Elections.InterposedEntityElectionOrRevocation.Code"
		                		                      , "RP"           // ReportPartyTypeDimension 
		                		                      , 1 // MAX
		                		                      , true));
		childrenAndMeta.put("Report.CompletionHours.Number"      
                          , new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class, "http://www.vendor.example/"
                        		                      , "Report.CompletionHours.Number"     
                        		                      , "http://www.sbr.gov.au/ato/iee", "tns:Report.CompletionHours.Number"
                        		                      , "RP"           // ReportPartyTypeDimension 
                        		                      , 1 // MAX
                        		                      , true));
		childrenAndMeta.put("Party.Type.Code"             
		                   , new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/"
		                		                      , "Party.Type.Code"     
		                		                      , "http://www.sbr.gov.au/ato/iee", "tns:Party.Type.Code"
		                		                      , "RP"           // ReportPartyTypeDimension 
		                		                      , 1 // MAX
		                		                      , true));
		childrenAndMeta.put("Elections.Commencement.Date"    
		                   , new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/"
		                		                      , "Elections.Commencement.Date"     
		                		                      , "http://www.sbr.gov.au/ato/iee", "tns:Elections.Commencement.Date"
		                		                      , "RP"           // ReportPartyTypeDimension 
		                		                      , 1 // MAX
		                		                      , true));
		childrenAndMeta.put("Elections.Revocation.Year"
		                   , new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class, "http://www.vendor.example/"
		                		                      , "Elections.Revocation.Year"     
		                		                      , "http://www.sbr.gov.au/ato/iee", "tns:Elections.Revocation.Year"
		                		                      , "RP"           // ReportPartyTypeDimension 
		                		                      , 1 // MAX
		                		                      , true));
		
		// OrganisationNameDetailsMNC and OrganisationNameDetailsMNP below register the same class
		// and the same SBR name, tns:OrganisationNameDetails. Only the map key keeps them apart in
		// childrenAndMeta.
		childrenAndMeta.put("OrganisationNameDetailsMNC"      
		                   , new ZalrotroElementChildList(CTR0009OrganisationNameDetails.class, "http://www.vendor.example/"
		                		                      , "OrganisationNameDetailsMNC"     
		                		                      , "http://www.sbr.gov.au/ato/iee", "tns:OrganisationNameDetails"
		                		                      , "RP"           // ReportPartyTypeDimension 
		                		                      , 1 // MAX
		                		                      , false));
		childrenAndMeta.put("Identifiers.AustralianCompanyNumber.Identifier"     
		                   , new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/"
		                		                      , "Identifiers.AustralianCompanyNumber.Identifier"     
		                		                      , "http://www.sbr.gov.au/ato/iee", "tns:Identifiers.AustralianCompanyNumber.Identifier"
		                		                      , "RP"           // ReportPartyTypeDimension 
		                		                      , 1 // MAX
		                		                      , true));
		childrenAndMeta.put("Identifiers.AustralianRegisteredBodyNumber.Identifier"     
		                   , new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/"
		                		                      , "Identifiers.AustralianRegisteredBodyNumber.Identifier"     
		                		                      , "http://www.sbr.gov.au/ato/iee", "tns:Identifiers.AustralianRegisteredBodyNumber.Identifier"
		                		                      , "RP"           // ReportPartyTypeDimension 
		                		                      , 1 // MAX
		                		                      , true));
		// AddressDetailsPOSC and AddressDetailsPOSP below follow the same pattern, sharing
		// DIS0003AddressDetails and the SBR name tns:AddressDetails under different keys.
		childrenAndMeta.put("AddressDetailsPOSC"             
		                   , new ZalrotroElementChildList(DIS0003AddressDetails.class, "http://www.vendor.example/"
		                		                      , "AddressDetailsPOSC"     
		                		                      , "http://www.sbr.gov.au/ato/iee", "tns:AddressDetails"
		                		                      , "RP"           // ReportPartyTypeDimension 
		                		                      , 1 // MAX
		                		                      , false));
		
		childrenAndMeta.put("OrganisationNameDetailsMNP"      
		                   , new ZalrotroElementChildList(CTR0009OrganisationNameDetails.class, "http://www.vendor.example/"
		                		                      , "OrganisationNameDetailsMNP"
		                		                      , "http://www.sbr.gov.au/ato/iee", "tns:OrganisationNameDetails"
		                		                      , "RP"           // ReportPartyTypeDimension 
		                		                      , 1 // MAX
		                		                      , false));
		childrenAndMeta.put("AddressDetailsPOSP"             
		                   , new ZalrotroElementChildList(DIS0003AddressDetails.class, "http://www.vendor.example/"
		                		                      , "AddressDetailsPOSP"
		                		                      , "http://www.sbr.gov.au/ato/iee", "tns:AddressDetails"
		                		                      , "RP"           // ReportPartyTypeDimension 
		                		                      , 1 // MAX
		                		                      , false));
		childrenAndMeta.put("Residency.CentralManagementAndControlOutsideAustralia.Indicator"   							
                          , new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/"
                        		                      , "Residency.CentralManagementAndControlOutsideAustralia.Indicator"     
                        		                      , "http://www.sbr.gov.au/ato/iee", "tns:Residency.CentralManagementAndControlOutsideAustralia.Indicator"
                        		                      , "RP"           // ReportPartyTypeDimension 
                        		                      , 1 // MAX
                        		                      , true));
		childrenAndMeta.put("Residency.CentralManagementAndControlOutsideAustraliaFullPeriod.Indicator"   							
                          , new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/"
                        		                      , "Residency.CentralManagementAndControlOutsideAustraliaFullPeriod.Indicator"     
                        		                      , "http://www.sbr.gov.au/ato/iee", "tns:Residency.CentralManagementAndControlOutsideAustraliaFullPeriod.Indicator"
                        		                      , "RP"           // ReportPartyTypeDimension 
                        		                      , 1 // MAX
                        		                      , true));
		// Three PeriodDetails lists share the SBR name tns:PeriodDetails and the zalrotro
		// namespace rather than the vendor one. The two part-period lists cap at 4, while the
		// substituted accounting period list caps at 1.
		childrenAndMeta.put("PeriodDetailsControlOutsideAustraliaPartPeriod"             
		                   , new ZalrotroElementChildList(IEE0003PeriodDetails.class, "http://www.zalrotro.com.au/"
		                		                      , "PeriodDetailsControlOutsideAustraliaPartPeriod"
		                		                      , "http://www.sbr.gov.au/ato/iee", "tns:PeriodDetails"
		                		                      , "RP"           // ReportPartyTypeDimension 
		                		                      , 4 // MAX
		                		                      , false));
		
		childrenAndMeta.put("Residency.TaxPurposesOrganisationStatus.Code"   							
                          , new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/"
                        		                      , "Residency.TaxPurposesOrganisationStatus.Code"     
                        		                      , "http://www.sbr.gov.au/ato/iee", "tns:Residency.TaxPurposesOrganisationStatus.Code"
                        		                      , "RP"           // ReportPartyTypeDimension 
                        		                      , 1 // MAX
                        		                      , true));
		childrenAndMeta.put("Residency.NonResidentFullPeriod.Indicator"   							
                          , new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/"
                        		                      , "Residency.NonResidentFullPeriod.Indicator"     
                        		                      , "http://www.sbr.gov.au/ato/iee", "tns:Residency.NonResidentFullPeriod.Indicator"
                        		                      , "RP"           // ReportPartyTypeDimension 
                        		                      , 1 // MAX
                        		                      , true));
		childrenAndMeta.put("PeriodDetailsNonResidentPartPeriod"             
		                   , new ZalrotroElementChildList(IEE0003PeriodDetails.class, "http://www.zalrotro.com.au/"
		                		                      , "PeriodDetailsNonResidentPartPeriod"
		                		                      , "http://www.sbr.gov.au/ato/iee", "tns:PeriodDetails"
		                		                      , "RP"           // ReportPartyTypeDimension 
		                		                      , 4 // MAX
		                		                      , false));
		// TrusteeOrPartner and DeclarationOfTrusteeOrPartner both pass 10 as their maximum.
		childrenAndMeta.put("TrusteeOrPartner"             
		                   , new ZalrotroElementChildList(IEE0003TrusteeOrPartner.class, "http://www.zalrotro.com.au/"
		                		                      , "TrusteeOrPartner"
		                		                      , "http://www.sbr.gov.au/ato/iee", "tns:TrusteeOrPartner"
		                		                      , "RP"           // ReportPartyTypeDimension 
		                		                      , 10 // MAX
		                		                      , false));
		childrenAndMeta.put("Elections.InterposedEntityElectionStatus.Year"   							
                          , new ZalrotroElementChildList(ZalrotroPureZeroDecimalsElement.class, "http://www.vendor.example/"
                        		                      , "Elections.InterposedEntityElectionStatus.Year"     
                        		                      , "http://www.sbr.gov.au/ato/iee", "tns:Elections.InterposedEntityElectionStatus.Year"
                        		                      , "RP"           // ReportPartyTypeDimension 
                        		                      , 1 // MAX
                        		                      , true));
		childrenAndMeta.put("Elections.DateSpecified.Date"   							
                          , new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.vendor.example/"
                        		                      , "Elections.DateSpecified.Date"     
                        		                      , "http://www.sbr.gov.au/ato/iee", "tns:Elections.DateSpecified.Date"
                        		                      , "RP"           // ReportPartyTypeDimension 
                        		                      , 1 // MAX
                        		                      , true));
		childrenAndMeta.put("PeriodDetailsSubstitutedAccountingPeriod"             
		                   , new ZalrotroElementChildList(IEE0003PeriodDetails.class, "http://www.zalrotro.com.au/"
		                		                      , "PeriodDetailsSubstitutedAccountingPeriod"
		                		                      , "http://www.sbr.gov.au/ato/iee", "tns:PeriodDetails"
		                		                      , "RP"           // ReportPartyTypeDimension 
		                		                      , 1 // MAX
		                		                      , false));
		childrenAndMeta.put("FamilyTrust"             
		                   , new ZalrotroElementChildList(IEE0003FamilyTrust.class, "http://www.zalrotro.com.au/"
		                		                      , "FamilyTrust"
		                		                      , "http://www.sbr.gov.au/ato/iee", "tns:FamilyTrust"
		                		                      , "RP"           // ReportPartyTypeDimension 
		                		                      , 1 // MAX
		                		                      , false));
		// SpecifiedIndividual passes -1 as its maximum, like the event item lists and both
		// declaration sections.
		childrenAndMeta.put("SpecifiedIndividual"             
		                   , new ZalrotroElementChildList(IEE0003SpecifiedIndividual.class, "http://www.zalrotro.com.au/"
		                		                      , "SpecifiedIndividual"
		                		                      , "http://www.sbr.gov.au/ato/iee", "tns:SpecifiedIndividual"
		                		                      , "RP"           // ReportPartyTypeDimension 
		                		                      , -1 // MAX
		                		                      , false));
		childrenAndMeta.put("DeclarationOfTrusteeOrPartner"             
		                   , new ZalrotroElementChildList(IEE0003DeclarationOfTrusteeOrPartner.class, "http://www.vendor.example/"
		                		                      , "DeclarationOfTrusteeOrPartner"
		                		                      , "http://www.sbr.gov.au/ato/iee", "tns:DeclarationOfTrusteeOrPartner"
		                		                      , "RP"           // ReportPartyTypeDimension 
		                		                      , 10 // MAX
		                		                      , false));
		// DeclarationSection and DeclarationSectionINT pass null as their SBR qualified name and
		// differ in dimension: RP here and INT below. Only the INT entry is read by the agent
		// identifier getters.
		childrenAndMeta.put("DeclarationSection" 
				           , new ZalrotroElementChildList(IEE0003DeclarationSection.class, "http://www.vendor.example/"
				        		                      , "DeclarationSection"
				        		                      , "http://www.sbr.gov.au/ato/iee"
				        		                      , null
				        		                      , "RP"           // ReportPartyTypeDimension 
				        		                      , -1 // MAX
				        		                      , false));
		childrenAndMeta.put("DeclarationSectionINT" 
		                   , new ZalrotroElementChildList(IEE0003DeclarationSectionINT.class, "http://www.vendor.example/"
		                		                      , "DeclarationSectionINT"
		                		                      , "http://www.sbr.gov.au/ato/iee"
		                		                      , null
		                		                      , "INT"           // ReportPartyTypeDimension 
		                		                      , -1 // MAX
		                		                      , false));
	}


	// Access child elements
	
	/**
	 * Returns the first child held under the given name, or null.
	 * 
	 * @param childName
	 * @return
	 */
	private ZalrotroElement getChild(String childName) {
		
		if (childName == null) {
			return null;
		}
		
		// Unknown keys and empty lists both yield null, so callers cannot tell a missing
		// registration from an unset child. Only index 0 is ever returned, even for lists that
		// allow several children.
		ZalrotroElementChildList el = childrenAndMeta.get(childName);		
		if (el != null) {
			if (el.getChildCount()  == 0) {
				return null;
			}
			else {
				return el.getChild(0);
			}
		}

		return null;
	}

	/**
	 * Returns the value of the first string child held under the given name, or null.
	 * 
	 * @param fieldName
	 * @return
	 */
	private String getChildValue(String fieldName) {

		// The cast assumes the named child is a ZalrotroStringElement. Using this on a list of a
		// different element class throws ClassCastException, not null.
		ZalrotroStringElement e =  (ZalrotroStringElement) getChild(fieldName); 
		if (e != null) {
			return e.getZalrotroElementValue();
		}

		return null;
	}


	/**
	 * Sets the value of a string child, creating it if needed.
	 * 
	 * @param fieldname
	 * @param value
	 * @throws Exception 
	 */
	public void setChildValue(String fieldname, String value) throws Exception {

		// A null from getOrAddChild becomes an exception that names the field instead of a silent
		// no-op.
		ZalrotroElement ge = getOrAddChild(fieldname);

		if (ge == null) {
			throw new Exception("Error, cannot set value for element as cannot create or get element for "+fieldname);
		}

		// Children whose class is not a ZalrotroStringElement are rejected with an exception
		// rather than converted.
		if (ge instanceof ZalrotroStringElement) {
			(((ZalrotroStringElement)ge)).setZalrotroElementValue(value);
		}
		else {
			throw new Exception("Error, cannot set value for element as not an instance of ZalrotroStringElement");
		}
	}	

	// ---------------------------------------------
	//
	//    utility methods on Object Model
	//
	// ---------------------------------------------

	/**
	 * Build an XML document from the object model
	 * 
	 * @return
	 * @throws Exception 
	 */
	public Document buildDocument() throws Exception {

		// Every call starts a new empty document, so a returned document is not changed by later
		// builds.
		Document document     	= docBuilder.newDocument();

		// *************************************************
		//
		// * START DOCUMENT DATA					 *
		//
		// *************************************************


		Element rootElement = document.createElementNS(namespace, name);
		// The root takes this element's namespace and name. Every child of every list is then
		// appended beneath it, by key in the order childrenAndMeta's key set yields and by index
		// within each list. Empty lists add nothing.
		document.appendChild(rootElement);

		// add data from the children of this element
		for (String key : childrenAndMeta.keySet())
		{
			ZalrotroElementChildList gecl = childrenAndMeta.get(key);
		
			for (int i = 0; i < gecl.getChildCount(); i++) {
				ZalrotroElement ge = gecl.getChild(i); 
				// Each child writes its own subtree under the root through appendToElement.
				ge.appendToElement(document, rootElement);
			}
		}

		return document;

	}
	
	/**
	 * Empties both event item lists but leaves them registered with their current maximum, whether
	 * the -1 from the constructor or the 1 set by an SBR load. A missing key is skipped.
	 */
	public void removeEventMessages() {
		
		ZalrotroElementChildList gecl;
		
		gecl = childrenAndMeta.get("OverallEventItems");
		if (gecl != null) {
			gecl.clearChildren();
		}
		
		gecl = childrenAndMeta.get("BusinessEventItems");
		if (gecl != null) {
			gecl.clearChildren();
		}
	}

	/**
	 * Replaces the overall event items with a single entry loaded from the SBR response.
	 * 
	 * @param doc
	 * @param root
	 */
	public void loadSBROverallEventItemsDocument(Document doc, Element root) throws Exception {
		// Putting a new list under the same key discards any overall event items already held and
		// sets the maximum to 1, so the getOrAddChild below works on an empty list.
		childrenAndMeta.put("OverallEventItems"       					   	    
                , new ZalrotroElementChildList(OverallEventItems.class, "http://www.vendor.example/"
             		                      , "OverallEventItems"            
             		                      , null, null, null
             		                      , 1 // MAX
             		                      , false));

		// The cast assumes the child made for OverallEventItems is an EventItems. All of its
		// content then comes from loadSBRDocumentRoot on the given document and root.
		EventItems overallEventItems = (EventItems) getOrAddChild("OverallEventItems");
		overallEventItems.loadSBRDocumentRoot(doc, root);
	}

	/**
	 * Replaces the business event items with a single entry loaded from the SBR response.
	 * 
	 * @param doc
	 * @param root
	 */
	public void loadSBRBusinessEventItemsDocument(Document doc, Element root) throws Exception {
		// Same replacement for the business event items: earlier items are dropped and the maximum
		// becomes 1 before the single entry is loaded.
		childrenAndMeta.put("BusinessEventItems"       					   	    
                , new ZalrotroElementChildList(BusinessEventItems.class, "http://www.vendor.example/"
             		                      , "BusinessEventItems"            
             		                      , null, null, null
             		                      , 1 // MAX
             		                      , false));
		
		EventItems businessEventItems = (EventItems) getOrAddChild("BusinessEventItems");
		businessEventItems.loadSBRDocumentRoot(doc, root);
	}


	public EventItems getOverallEventItems() {
		// Null when no overall event item has been loaded, or after removeEventMessages has
		// emptied the list.
		return (EventItems) getChild("OverallEventItems");
	}

	public EventItems getBusinessEventItems() {
		return (EventItems) getChild("BusinessEventItems");
	}
	
	// Values to extract or mirror

	public String getIdentifiersTaxFileNumberIdentifier() {
		// Backed by getChildValue, so this is null when the TFN child has not been loaded or set.
		return getChildValue("Identifiers.TaxFileNumber.Identifier");
	}

	public String getIdentifiersAustralianBusinessNumberIdentifier() {
		return getChildValue("Identifiers.AustralianBusinessNumber.Identifier");
	}
	
	public String getAgentIdentifiersTaxAgentNumberIdentifier() {
		// Only the first DeclarationSectionINT child is consulted, although that list is
		// registered with -1 as its maximum. With none present, the agent identifier is null.
		IEE0003DeclarationSectionINT id = (IEE0003DeclarationSectionINT) getChild("DeclarationSectionINT");
		if (id == null) {
            return null;
        } else {
            return id.getIdentifiersTaxAgentNumberIdentifier();
        }
	}
	
	public String getAgentIdentifiersAustralianBusinessNumberIdentifier() {
		// buildIEE0003Document uses this value to decide whether the intermediary context is
		// written at all.
		IEE0003DeclarationSectionINT id = (IEE0003DeclarationSectionINT) getChild("DeclarationSectionINT");
		if (id == null) {
            return null;
        } else {
            return id.getIdentifiersAustralianBusinessNumberIdentifier();
        }
	}
	
	
	// ---------------------------------------------------------
	//
	// XBRL Generation  - Assumes Document Loaded 
	//
	// ---------------------------------------------------------

	private class ContextBuilder {
		
		/**
		 * Dimension name written into the context segment. If it stays null, the segment element
		 * is still written but left empty.
		 */
		String rpDimension;
		
		public ContextBuilder() {
		}
		
		public void setRPDimension(String value) {
			this.rpDimension = value;
		}
		
		
		/**
		 * Appends an xbrli:context identified by the TFN (or the ABN when no TFN is given).
		 * 
		 * @param doc
		 * @param node_xbrl
		 * @param contextId
		 * @param abn
		 * @param tfn
		 * @param startDate
		 * @param endDate
		 */
		public void buildContext(Document doc, Element node_xbrl, String contextId, String abn, String tfn, String startDate, String endDate) {
			
			// The context is attached to the xbrl root before its children are built, so contexts
			// appear in the output in the order buildContext is called.
			Element node_context = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:context");
			node_xbrl.appendChild(node_context);
			node_context.setAttribute("id", contextId);
			
			  Element node_entity = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:entity");
			  node_context.appendChild(node_entity);
			  
			    Element node_identifier = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:identifier");
			    node_entity.appendChild(node_identifier);
			   
			    // A TFN counts only when it is non-null and not exactly empty, so a
			    // whitespace-only TFN still selects the TFN scheme. Otherwise the abn argument is
			    // written under the ABN scheme, whatever its value.
			    if (tfn != null && !tfn.equals("")) {
				    node_identifier.setAttribute("scheme", "http://www.ato.gov.au/tfn");
				    node_identifier.setTextContent(tfn);
			    }
			    else {
				    node_identifier.setAttribute("scheme", "http://www.abr.gov.au/abn");
				    node_identifier.setTextContent(abn);				    	
			    }
			    
			    Element node_segment = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:segment");
			    node_entity.appendChild(node_segment);
			    
			      if (rpDimension != null) {
				      Element node_explicitMember = doc.createElementNS("http://xbrl.org/2006/xbrldi", "xbrldi:explicitMember");
				      node_segment.appendChild(node_explicitMember);
				      
				      	node_explicitMember.setAttribute("dimension", "tns:ReportPartyTypeDimension");
				      	// For example, setRPDimension("ReportingParty") writes the text
				      	// tns:ReportingParty under dimension tns:ReportPartyTypeDimension.
				      	node_explicitMember.setTextContent("tns:"+rpDimension);
			      }
			      
			  Element node_period = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:period");
			  node_context.appendChild(node_period);
			  
			    // No endDate gives an instant holding startDate, no startDate gives an instant
			    // holding endDate, and both give a startDate and endDate pair. With both null the
			    // first branch runs, and setTextContent(null) leaves that instant empty.
			    if (endDate == null) {
				    Element node_startDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:instant");
				    node_period.appendChild(node_startDate);
				    
				    node_startDate.setTextContent(startDate);
			    }
			    else if (startDate == null) {
				    Element node_endDate = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:instant");
				    node_period.appendChild(node_endDate);
				    
				    node_endDate.setTextContent(endDate);
			    }
			    else {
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
	 * Treats null, empty and whitespace-only values alike: for example, "  " trims to an empty
	 * string and returns true.
	 */
	private boolean nullOrEmpty(String value) {
		
		if (value == null) {
			return true;
		}
		if (value.trim().isEmpty()) {
			return true;
		}
		
		return false;
	}

	/**
	 * Builds the IEE 0003 XBRL instance document from the loaded object model.
	 * The intermediary context is only added when an agent ABN is present.
	 *
	 * 	
	 * @param startDate
	 * @param endDate
	 * @param isSchedule
	 * @return
	 */

	public Document buildIEE0003Document(String startDate, String endDate, boolean isSchedule) {
		
		// Each call builds a fresh standalone document from whatever children the model holds now,
		// so the model must be loaded or set before calling.
		Document doc = docBuilder.newDocument();
		doc.setXmlStandalone(true);
		
        // ---------------------------------------------------------
        //
        // Add Root
        //
        // ---------------------------------------------------------
		
		Element node_xbrl = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:xbrl");
		doc.appendChild(node_xbrl);

		// These declarations bind the prefixes used by the contexts, units, schemaRef and child
		// facts, tns among them. They are set in the xmlns namespace so DOM serialisers treat them
		// as namespace declarations, not plain attributes.
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrli"      , "http://www.xbrl.org/2003/instance"); 
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:link"       , "http://www.xbrl.org/2003/linkbase"); 
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xlink"      , "http://www.w3.org/1999/xlink"); 
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldi"     , "http://xbrl.org/2006/xbrldi"); 
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:iso4217"    , "http://www.xbrl.org/2003/iso4217");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xbrldt"     , "http://xbrl.org/2005/xbrldt"); 
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi"        , "http://www.w3.org/2001/XMLSchema-instance");
		node_xbrl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns"        , "http://www.sbr.gov.au/ato/iee"); 

		// Only the xbrldi schema is located here; the report taxonomy itself is named by the
		// link:schemaRef child below.
		node_xbrl.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:schemaLocation", "http://xbrl.org/2006/xbrldi http://www.xbrl.org/2006/xbrldi-2006.xsd");

		  Element node_schemaRef = doc.createElementNS("http://www.xbrl.org/2003/linkbase", "link:schemaRef");
		  node_xbrl.appendChild(node_schemaRef);

            // The schemaRef names the report taxonomy through a simple xlink with href and type
            // attributes.
            node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href", "http://sbr.gov.au/taxonomy/sbr_au_reports/ato/iee/iee_0003/ato.iee.0003.2018.01.00.report.xsd"); 
            node_schemaRef.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:type", "simple");

		// ---------------------------------------------------------
		//
		// Add Contexts
		//
		// ---------------------------------------------------------
		
        String tfn = getChildValue("Identifiers.TaxFileNumber.Identifier");
        String abn = getChildValue("Identifiers.AustralianBusinessNumber.Identifier");

        ContextBuilder cb;
        
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        // The RP context spans the period from startDate to endDate, or becomes an instant when
        // either of them is null. A null or empty TFN writes the held ABN under the ABN scheme.
        cb.buildContext(doc, node_xbrl, "RP",  abn, tfn,  startDate, endDate);
        
        cb = new ContextBuilder();
        cb.setRPDimension("ReportingParty");
        // RP_INSTANT passes a null endDate, so it is always an instant holding startDate; if
        // startDate is null too, that instant is empty.
        cb.buildContext(doc, node_xbrl, "RP_INSTANT",  abn, tfn,  startDate, null);
        
        // The agent ABN comes from the first DeclarationSectionINT child. When it is null or
        // empty the intermediary context below is not written.
        String agentABN = getAgentIdentifiersAustralianBusinessNumberIdentifier();
        
        // Intermediary optional in the SBR.
        
        if (agentABN != null && !agentABN.equals("")) {
            cb = new ContextBuilder();
            cb.setRPDimension("Intermediary");
            // The intermediary context passes a null TFN, so buildContext always uses the ABN
            // scheme with the agent ABN, the Intermediary dimension and the same period as RP. The
            // check above tests for exact emptiness, unlike nullOrEmpty.
            cb.buildContext(doc, node_xbrl, "INT_TRUEANDCORRECT",  agentABN, null, startDate, endDate);
        }
 

		// ---------------------------------------------------------
		//
		// Add Units
		//
		// ---------------------------------------------------------
	
		Element node_unit = doc.createElementNS("http://www.xbrl.org/2003/instance", "xbrli:unit");
		node_xbrl.appendChild(node_unit);
		// Two units are always written whatever the children hold: U1 measured in iso4217:AUD and
		// U2 in xbrli:pure.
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
          
		// ---------------------------------------------------------
		//
		// Top Level
		//
		// ---------------------------------------------------------

 		// Do all the fields
		 
		  // For each field try to get and add the value
			
			Set<String> childNames = this.getChildElementNameSet();
			
			// Each registered child name is visited, and each of its elements writes its own XBRL
			// facts through buildActivityStatementElement, told whether that name is a leaf. Names
			// with a null or empty element set add nothing, and output order follows the name
			// set's iteration order.
			for (String childName : childNames) {
				List<ZalrotroElement> childGEs = getChildElementSet(childName);
				if (childGEs != null && childGEs.size() > 0) {
					for (ZalrotroElement ge_child : childGEs) {
				       ge_child.buildActivityStatementElement(doc, node_xbrl, this.getChildIsLeaf(childName));
					}
				}
	        }
        
           return doc;
	}

	

	
	/**
	 * Replaces all children with those loaded from the given element.
	 * 
	 * @param doc
	 * @param element
	 * @throws Exception 
	 */
	@Override
	public void loadDocumentElementOverwrite(Document doc, Element element) throws Exception {

		// The namespace must equal this element's namespace exactly. A null namespace, as from a
		// DOM built without namespace awareness, is rejected as well.
		if (element.getNamespaceURI() == null 
				|| element.getNamespaceURI().equals(this.getZalrotroElementNamespace()) == false ) {
			throw new Exception("Error: attempt to load "+element.getLocalName()+" into "+ this.getZalrotroElementName() );
		}
		// The local name may match either as given or after convertName. A null local name is
		// rejected before either comparison.
		if ( element.getLocalName() == null 
				|| ( element.getLocalName().equals(this.getZalrotroElementName()) == false
				     &&
				     convertName(element.getLocalName()).equals(this.getZalrotroElementName()) == false)) {
				throw new Exception("Error: attempt to load "+element.getLocalName()+" into "+ this.getZalrotroElementName() );
		}

		
		// Can only load one , so clear out all refs
		
		for (String key : childrenAndMeta.keySet()) {
			// Every list is emptied first, so a load replaces the model instead of merging into
			// it. Because this happens before any child is read, an exception later in the loop
			// leaves the model partly loaded.
			ZalrotroElementChildList gecl = childrenAndMeta.get(key);
			gecl.clearChildren();
		}
		
		// Copy all the children in to us
		
		NodeList nodeList = element.getChildNodes();
		
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			// Text, comment and other non-element nodes are skipped.
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				
				Element el = (Element)node;
									
				// The list is found by the converted local name. Child elements that have no
				// registered list are ignored without an error.
				ZalrotroElementChildList gecl = childrenAndMeta.get(convertName(el.getLocalName()));
				if (gecl != null) {
					
					boolean loaded = false;
					
					int maxC = gecl.getMaxChildren();
					
					// Can have 1?
					
					if (maxC == 1) {
						
						// Since all lists were just emptied, a child at index 0 of a list capped
						// at 1 can only come from an earlier element of the same name in this
						// load. That repeat is loaded over the existing child instead of adding a
						// second one.
						ZalrotroElement ge = gecl.getChild(0);
						if (ge != null) {
							ge.loadDocumentElementOverwrite(doc, el);
							loaded = true;
						}
					}
					
					if (loaded == false) {
						// Lists with any other maximum, and capped lists that are still empty, get
						// a new child for the element through addChildElement.
						addChildElement(doc, el);
					}
				}
					
			}
		}
		
		
	}
	
}
