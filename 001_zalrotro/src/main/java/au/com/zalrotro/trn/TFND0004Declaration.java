/*
 * Builds a branch element with three string children, StatementAcceptedI, SignatureD and
 * SignatoryIdentifierT. Each child is registered in childrenAndMeta under its own name, using the
 * SBR namespace and context passed to the constructor. convertName lets the generic name
 * Declaration stand for whatever element name this instance was given.
 */
package au.com.zalrotro.trn;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public class TFND0004Declaration extends ZalrotroAbstractBranchElement {

	private DocumentBuilderFactory docFactory;
	private DocumentBuilder docBuilder;
	
	public TFND0004Declaration(String namespace, String name, String sbrNamespace,
										    String sbrName, String sbrContext) throws Exception {
		ZalrotroElementChildList	tempChildList;
		
		
		this.name = name;
		this.namespace = namespace;
		this.sbrName = sbrName;
		this.sbrNamespace = sbrNamespace;
		this.sbrContext = sbrContext;
		
		// The namespace-aware builder is created in the constructor, so a parser configuration
		// failure surfaces as an exception from construction.
		docFactory = DocumentBuilderFactory.newInstance();
		docFactory.setNamespaceAware(true);
		docBuilder = docFactory.newDocumentBuilder();
		
		// The ZalrotroElementChildList arguments are: child class, local namespace and name, SBR
		// namespace, name and context, then 1 and true.
		tempChildList = new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/",
				"StatementAcceptedI",
				sbrNamespace,
				"StatementAcceptedI",
				sbrContext,
				1,
				true);
		// Keys in childrenAndMeta are the local names, which here equal the SBR names, so no
		// conversion is needed to reach these children.
		childrenAndMeta.put("StatementAcceptedI", tempChildList);
		
		tempChildList = new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/",
				"SignatureD",
				sbrNamespace,
				"SignatureD",
				sbrContext,
				1,
				true);
		childrenAndMeta.put("SignatureD", tempChildList);
		
		tempChildList = new ZalrotroElementChildList(ZalrotroStringElement.class, 
				"http://www.zalrotro.com.au/",
				"SignatoryIdentifierT",
				sbrNamespace,
				"SignatoryIdentifierT",
				sbrContext,
				1,
				true);
		childrenAndMeta.put("SignatoryIdentifierT", tempChildList);
	}
	
	// Maps the generic SBR element name onto this instance's own element name.
	@Override
	protected String convertName(String name) {
		// Null, empty and any other name pass through unchanged; for example, with this.name set
		// to TFND0004INTDeclaration, convertName("Declaration") returns TFND0004INTDeclaration.
		if (name!= null && !name.isEmpty()) {
			if (name.equals("Declaration")) {
				return this.name;
			}
		}	
		return name;
	}
	
}
