/*
 * Models the root element of the user XML document, named zalrotro in the zalrotro namespace,
 * holding a child list keyed "profile" of Profile entries. The constructor prepares a
 * namespace-aware DOM builder and an empty profile list, so initProfile must be called before the
 * getters return anything but null. The convenience getters all read only the first profile.
 * buildDocument creates a fresh document and writes the root and every child in childrenAndMeta
 * through appendToElement.
 */
package au.com.zalrotro.trn;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Root of the user XML document, element zalrotro in the zalrotro namespace. It holds a "profile"
 * child list, and its convenience getters read the first profile.
 */
public class ZalrotroUserXBRL extends ZalrotroAbstractBranchElement
{
	// used to build the documents
	private DocumentBuilderFactory docFactory;
	private DocumentBuilder docBuilder; 
	
	public ZalrotroUserXBRL() throws Exception
	{
		super();
		name = "zalrotro";
		namespace = "http://www.zalrotro.com.au/";
		docFactory = DocumentBuilderFactory.newInstance();
		docFactory.setNamespaceAware(true);
		docBuilder = docFactory.newDocumentBuilder();
		
		// allocate the profile list, its child is added later through initProfile
		childrenAndMeta.put("profile", new ZalrotroElementChildList(Profile.class, "http://www.zalrotro.com.au/", "profile", null, null, null, 1, false));
	}	
	public Profile getProfile()
	{
		// Returns null both when the list key is absent and when no profile has been added yet, so
		// callers cannot tell those apart.
		ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList)childrenAndMeta.get("profile");
		if (zalrotroElementChildList != null)
		{
			if (zalrotroElementChildList.getChildCount() == 0)
				return null;
			return (Profile)zalrotroElementChildList.getChild(0);
		}
		return null;
	}
	public List<Profile> getProfileList()
	{
		ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList)childrenAndMeta.get("profile");
		if (zalrotroElementChildList != null)
		{
			if (zalrotroElementChildList.getChildCount() == 0)
				return null;
			// Hands back the same child list object, cast to a raw List, rather than building a
			// new list.
			return (List)zalrotroElementChildList;
		}
		return null;
	}
	public void initProfile() throws Exception
	{
		ZalrotroElementChildList zalrotroElementChildList = (ZalrotroElementChildList)childrenAndMeta.get("profile");
		// Delegates creation to the list built in the constructor, which was given Profile.class
		// as its child type.
		zalrotroElementChildList.addChild();
	}
	
	
	/**
	 * Lazily built map shared by all instances; it holds one entry, so only the XBRL instance
	 * namespace maps to a prefix ("xbrli") and any other namespace yields null.
	 */
	private static HashMap<String, String>namespacetoprefix = null;
	public static String getNamespacePrefix(String namespace)
	{
		if (namespacetoprefix == null)
		{
			namespacetoprefix = new HashMap<String, String>();
			namespacetoprefix.put("http://www.xbrl.org/2003/instance", "xbrli");
		}
		return namespacetoprefix.get(namespace);
	}

	// convenience
	public String getFirstName()
	{
		// Each convenience getter repeats this pattern: look up the first profile and return null
		// when there is none rather than throwing.
		Profile p = getProfile();
		if  (p == null)
			return null;
		return p.getFirstName();
	}
	public String getOtherGivenNames()
	{
		Profile p = getProfile();
		if  (p == null)
			return null;
		return p.getOtherGivenNames();
	}
	public String getLastName()
	{
		Profile p = getProfile();
		if  (p == null)
			return null;
		return p.getLastName();
	}
	public AgentDetails getAgentDetails()
	{
		Profile p = getProfile();
		if  (p == null)
			return null;
		return p.getAgentDetails();
	}
	public KeyPair getKeyPair()
	{
		Profile p = getProfile();
		if  (p == null)
			return null;
		return p.getKeyPair();
	}
	
	public String getAgentNumber()
	{
		Profile p = getProfile();
		if  (p == null)
			return null;
		return p.getAgentNumber();
	}
	public String getAgentABN()
	{
		Profile p = getProfile();
		if  (p == null)
			return null;
		return p.getAgentABN();
	}
	public String getAgentABNBranch()
	{
		Profile p = getProfile();
		if  (p == null)
			return null;
		return p.getAgentABNBranch();
	}
	
	public TFND0004AddressDetailsBusiness getAgentBusinessAddress()
	{
		Profile p = getProfile();
		if  (p == null)
			return null;
		return p.getAgentBusinessAddress();
	}
	
	public TFND0004AddressDetailsBusiness getAgentPostalAddress()
	{
		Profile p = getProfile();
		if  (p == null)
			return null;
		return p.getAgentPostalAddress();
	}
	
	public ProfileElectronicContact getAgentElectronicContact()
	{
		Profile p = getProfile();
		if  (p == null)
			return null;
		return p.getAgentElectronicContact();
	}
	
	public String getProtectedPrivateKey()
	{
		Profile p = getProfile();
		if  (p == null)
			return null;
		return p.getProtectedPrivateKey();
	}
	
	public String getPublicKey()
	{
		Profile p = getProfile();
		if  (p == null)
			return null;
		return p.getPublicKey();
	}
	
	public Document buildDocument() throws Exception
	{
		Document document = docBuilder.newDocument();
		// Passing null is required, because appendToElement treats this object as the top level
		// and rejects a non-null parent.
		appendToElement(document, null);
		return document;
		
	}
	
	public void appendToElement(Document document, Element element) throws Exception
	{
		// Both checks run before anything is created, so a failed call leaves the document
		// untouched.
		if (document == null)
			throw new Exception("Error, append to element but document provided is null. ZalrotroUserXBRL is top level.");
		if (element != null)
			throw new Exception("Error, element should be null as this is a top level element");
		element = document.createElementNS(namespace, name);
		document.appendChild(element);

		// Every child list in childrenAndMeta is written, each child in index order, under the new
		// root element.
		Iterator <String>it = childrenAndMeta.keySet().iterator();
		while (it.hasNext()) 
		{
			String key = it.next();
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(key);
			for (int i = 0; i < zalrotroElementChildList.getChildCount(); i++)
			{
				ZalrotroElement ge = zalrotroElementChildList.getChild(i);
				ge.appendToElement(document, element);
			}
		}
	}

}
