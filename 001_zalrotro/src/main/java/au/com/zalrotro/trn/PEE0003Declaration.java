/*
 * Holds a declaration as three string children, SignatoryIdentifierT, SignatureD and
 * StatementAcceptedI, each keyed by its own SBR name and placed in the parent's namespace and
 * context.
 */
package au.com.zalrotro.trn;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public class PEE0003Declaration extends ZalrotroAbstractBranchElement
{
private DocumentBuilderFactory docFactory;
private DocumentBuilder docBuilder;


public PEE0003Declaration(String namespace, String name,
	String sbrNamespace,String sbrName,String sbrContext) throws Exception
	{
	this.name=name;
	this.namespace=namespace;
	this.sbrName=sbrName;
	this.sbrNamespace=sbrNamespace;
	this.sbrContext=sbrContext;
	docFactory=DocumentBuilderFactory.newInstance();
	docFactory.setNamespaceAware(true);
	docBuilder = docFactory.newDocumentBuilder();

	// Because the children reuse this.sbrNamespace and the sbrContext argument, the declaration
	// fields always follow whatever namespace and context the parent was constructed with.
	childrenAndMeta.put("SignatoryIdentifierT",
		new ZalrotroElementChildList(ZalrotroStringElement.class,
			"http://www.zalrotro.com.au/", "SignatoryIdentifierT",
			this.sbrNamespace, "SignatoryIdentifierT", sbrContext,1,true));
	childrenAndMeta.put("SignatureD",
		new ZalrotroElementChildList(ZalrotroStringElement.class,
			"http://www.zalrotro.com.au/", "SignatureD",
			this.sbrNamespace, "SignatureD", sbrContext,1,true));
	childrenAndMeta.put("StatementAcceptedI",
		new ZalrotroElementChildList(ZalrotroStringElement.class,
			"http://www.zalrotro.com.au/", "StatementAcceptedI",
			this.sbrNamespace, "StatementAcceptedI", sbrContext,1,true));
	}
}
