/*
 * Models a contact block whose element name, namespace, SBR name and context all come from the
 * caller, so one class can sit under differently named parents. The constructor stores those names
 * and registers string child lists for the email address and the minimal telephone number. Both
 * lists use the caller's SBR namespace and context rather than fixed values. Each public getter
 * reads the first child under its key, either as plain text or as a bindable SimpleStringProperty,
 * and yields null whenever nothing is found. convertName maps the generic ElectronicContact
 * element name onto this instance's own name.
 */
package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public class PEE0003ElectronicContact extends ZalrotroAbstractBranchElement
{
	// PersonUnstructuredNameFullNameT		string
	// TelephoneAreaC						string
	// TelephoneMinimalN					string	
	// ElectronicMailAddressT				string	
	
	private DocumentBuilderFactory docFactory;
	private DocumentBuilder docBuilder;    	
	
	public PEE0003ElectronicContact
	(
		String namespace,
		String name,
		String sbrNamespace,
		String sbrName,
		String sbrContext
	)
		throws Exception
	{									
		this.name = name;
		this.namespace = namespace;
		this.sbrName = sbrName;
		this.sbrNamespace = sbrNamespace;
		this.sbrContext = sbrContext;

		// Namespace awareness is set before newDocumentBuilder is called, because a factory
		// setting only affects builders created after it.
		docFactory = DocumentBuilderFactory.newInstance();
		
		// Set namespace aware.
		
		docFactory.setNamespaceAware(true);
		
		docBuilder = docFactory.newDocumentBuilder();		
		
		// ElectronicMailAddressT		string
		
		childrenAndMeta.put("ElectronicMailAddressT", 
						new ZalrotroElementChildList
					(
						ZalrotroStringElement.class, 
						"http://www.zalrotro.com.au/",
						"ElectronicMailAddressT", 
						this.sbrNamespace,
						"ElectronicMailAddressT", 
						sbrContext,
						1,
						true
					)
				);		
		
		// TelephoneMinimalN		string
		
		childrenAndMeta.put("TelephoneMinimalN", 
						new ZalrotroElementChildList
					(
						ZalrotroStringElement.class, 
						"http://www.zalrotro.com.au/",
						"TelephoneMinimalN", 
						this.sbrNamespace,
						"TelephoneMinimalN", 
						sbrContext,
						1,
						true
					)
				);					
				
	}							
	
	// If you can't find it return null.

	private ZalrotroElement getChild(String fieldName)
	{
		// Only the first child of a list is ever returned; a null name, a key with no list or an
		// empty list all give null.
		if (fieldName == null)
		{
			return null;
		}
		
		ZalrotroElementChildList children;
		children = childrenAndMeta.get(fieldName);
		
		if (children != null)
		{
			if (children.getChildCount() == 0)
			{
				return null;
			}
			else
			{
				return children.getChild(0);
			}
		}
		else
		{
			return null;
		}		
	}

	private String getChildValue(String fieldName)
	{
		ZalrotroStringElement child;
		
		// The cast assumes each list here holds ZalrotroStringElement children, as both lists this
		// constructor registers do.
		child = (ZalrotroStringElement) getChild(fieldName);
		
		if (child != null)
		{
			return child.getZalrotroElementValue();
		}
		else
		{
			return null;
		}
	}	

	private SimpleStringProperty getChildProperty(String fieldName)
	{
		ZalrotroStringElement child;
		
		child = (ZalrotroStringElement) getChild(fieldName);
		
		if (child != null)
		{
			return child.getZalrotroElementProperty();
		}
		else
		{
			return null;
		}
	}		

	// PersonUnstructuredNameFullNameT		string
	
	public String getPersonUnstructuredNameFullNameT()
	{
		return getChildValue("PersonUnstructuredNameFullNameT");
	}	
	
	public SimpleStringProperty getPersonUnstructuredNameFullNameTProperty()
	{
		return getChildProperty("PersonUnstructuredNameFullNameT");
	}		
	
	// TelephoneAreaC	string
	
	public String getTelephoneAreaC()
	{
		return getChildValue("TelephoneAreaC");
	}	
	
	public SimpleStringProperty getTelephoneAreaCProperty()
	{
		return getChildProperty("TelephoneAreaC");
	}	
	
	// TelephoneMinimalN	string
	
	public String getTelephoneMinimalN()
	{
		return getChildValue("TelephoneMinimalN");
	}	
	
	public SimpleStringProperty getTelephoneMinimalNProperty()
	{
		return getChildProperty("TelephoneMinimalN");
	}		
	
	// ElectronicMailAddressT	string
	
	public String getElectronicMailAddressT()
	{
		return getChildValue("ElectronicMailAddressT");
	}	
	
	public SimpleStringProperty getElectronicMailAddressTProperty()
	{
		return getChildProperty("ElectronicMailAddressT");
	}	

	// If the element name is ElectronicContact make it this element's name
	
	@Override protected String convertName(String name)
	{
		if ((name != null) && (!name.isEmpty()))
		{
			// An element called ElectronicContact is renamed to the name given to the constructor;
			// null, empty and all other names come back unchanged.
			if (name.equals("ElectronicContact"))
			{
				return this.name;
			}
		}
		return name;
	}		
	
	
	
	
	

}
