package au.com.zalrotro.trn;

import java.util.List;
import java.util.Set;

import javafx.beans.property.SimpleStringProperty;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Leaf element holding one string value, readable from and writable to both the user XML and the
 * SBR document. Optional isEditable and isVisible flags travel with it.
 */
public class ZalrotroStringElement extends ZalrotroAbstractElement 
{
	// reflects the text contents of the user XBRL node and reflects the value used by the SBR node.
	protected SimpleStringProperty value = new SimpleStringProperty();
	/**
	 * Only null, "true" or "false". The setters reject anything else, and null means the attribute
	 * is left out on write.
	 */
	protected String isEditable = null;
	protected String isVisible = null;
	
	public ZalrotroStringElement(String _namespace, String _name, String _sbrNamespace, String _sbrName, String _sbrContext) 
	{
		super();
		namespace = _namespace;
		name = _name;
		sbrNamespace = _sbrNamespace;
		sbrName = _sbrName;
		sbrContext = _sbrContext;
	}
	public ZalrotroStringElement(String _namespace, String _name, String _sbrNamespace, String _sbrName, String _sbrContext, String value) 
	{
		super();
		namespace = _namespace;
		name = _name;
		sbrNamespace = _sbrNamespace;
		sbrName = _sbrName;
		sbrContext = _sbrContext;
		this.value.setValue(value);
	}
	
	/**
	 * Throws for any text other than exactly "true" or "false", so "TRUE" or "yes" fail. Null
	 * clears the flag.
	 */
	public void setZalrotroElementIsEditable(String value) throws Exception 
	{
		if (value == null) {
			isEditable = null;
		} else if (value.equals("false")) {
			isEditable = "false";
		} else if (value.equals("true")) {
			isEditable = "true";
		} else {
			throw new Exception("Error, invalid value for attribute isEditable, " + value);
		}
	}
	public String getIsEditable() {
		return isEditable;
	}
	
	public void setZalrotroElementIsVisible(String value) throws Exception 
	{
		if (value == null) {
			isVisible = null;
		} else if (value.equals("false")) {
			isVisible = "false";
		} else if (value.equals("true")) {
			isVisible = "true";
		} else {
			throw new Exception("Error, invalid value for attribute isVisible, " + value);
		}
	}
	public String getIsVisible() {
		return isVisible;
	}
	
	/**
	 * Empty text is stored as null, so an empty value and a missing value look the same to readers
	 * and writers.
	 */
	public void setZalrotroElementValue(String _value) 
	{
		if ((_value!= null) && (_value.isEmpty() == true))
			_value = null;
		this.value.setValue(_value);
	}
	/**
	 * A null property clears the value. Otherwise only its current string is copied, not the
	 * binding.
	 */
	public void setZalrotroElementValue(SimpleStringProperty _value) 
	{
		if (_value == null)
			setZalrotroElementValue((String)null);
		else
			setZalrotroElementValue(_value.getValue());
	}
	public String getZalrotroElementValue() 
	{
		return this.value.getValue();
		
	}
	/**
	 * Returns the live property itself, so UI bindings made on it see later changes.
	 */
	public SimpleStringProperty getZalrotroElementProperty()
	{
		return value;
	}
	@Override
	public String getZalrotroElementKeyValue() 
	{
		return getZalrotroElementValue();
	}
	
	public void loadDocumentElement(Document doc, Element element) throws Exception
	{
		// Namespace and local name must both match. A parser that is not namespace aware gives
		// null local names, and the element is then rejected.
		if ((element.getNamespaceURI() != null) && (element.getNamespaceURI().equals(getZalrotroElementNamespace() ) && (element.getLocalName() != null) && (element.getLocalName().equals(getZalrotroElementName()))))
		{
			// normally data elements have a type of text. If this happens to be something else then just guess.
			if (element instanceof CharacterData)
			{
				// A DOM Element never implements CharacterData, so in practice the text content
				// branch below is always the one taken.
				setZalrotroElementValue(((CharacterData)element).getData()); 
			}
			else
				// wild guess just copy the text contents of the element.
			{
				setZalrotroElementValue(element.getTextContent());
			}
			{
				String isEditableStr = element.getAttributeNS("http://www.zalrotro.com.au/", "isEditable");
				// getAttributeNS returns an empty string when the attribute is absent, so an
				// absent flag leaves the current setting unchanged instead of clearing it.
				if ((isEditableStr != null) && (!isEditableStr.isEmpty()))
				{
					setZalrotroElementIsEditable(isEditableStr);
				}
			}
			{
				String isVisibleStr = element.getAttributeNS("http://www.zalrotro.com.au/", "isVisible");
				if ((isVisibleStr != null) && (!isVisibleStr.isEmpty()))
				{
					setZalrotroElementIsVisible(isVisibleStr);
				}
			}
		}
		else
			throw new Exception("Error, trying to load incorrect document element into " + this.getZalrotroElementNamespace() + ":" + this.getZalrotroElementName() + " trying to load " + element.getNamespaceURI() + ":" + element.getLocalName());
	}
	
	public void loadDocumentElementOverwrite(Document doc, Element element) throws Exception
	{
		loadDocumentElement(doc, element);
	}
	
	public void appendToElement(Document document, Element element) throws Exception
	{
		if ((document != null) && (element != null))
		{
			Element child = null;
			// Only elements in the zalrotro namespace get the gx prefix and an explicit xmlns:gx
			// declaration. Other namespaces are written unprefixed.
			if ("http://www.zalrotro.com.au/".equals(namespace))
			{
				// we need to add a name space prefix so that the processing application can figure out how to treat this. 
				child = document.createElementNS(namespace, "gx:" + name);
				// can't set a name space that naturally provides a prefix, so helping it out.
				child.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:gx", "http://www.zalrotro.com.au/");
			}
			else
				child = document.createElementNS(namespace, name);
			// A null value produces an element with no text, which is how an empty value
			// round-trips back to null on load.
			child.setTextContent(value.getValue());
			if (isEditable != null)
			{
				// need to use a namespace so we don't lose the attribute.
				child.setAttributeNS("http://www.zalrotro.com.au/", "gx:isEditable", isEditable);
			}
			if (isVisible != null)
			{
				child.setAttributeNS("http://www.zalrotro.com.au/", "gx:isVisible", isVisible);
			}
			element.appendChild(child);
		}
		else
			throw new Exception("ZalrotroStringElement error, append to element but document or element provided is null");
	}
	/**
	 * Writes this element as the document root. It never adds the gx prefix, unlike the
	 * two-argument form.
	 */
	public void appendToElement(Document document) throws Exception
	{
		if (document != null)
		{
			Element child = document.createElementNS(namespace, name);
			child.setTextContent(value.getValue());
			if (isEditable != null)
			{
				// need to use a namespace so we don't lose the attribute.
				child.setAttributeNS("http://www.zalrotro.com.au/", "gx:isEditable", isEditable);
			}
			if (isVisible != null)
			{
				child.setAttributeNS("http://www.zalrotro.com.au/", "gx:isVisible", isVisible);
			}
			document.appendChild(child);
		}
		else
			throw new Exception("ZalrotroStringElement error, append to element but document provided is null");
	}
	/**
	 * The key id and key value are both just the string value.
	 */
	@Override
	public String getZalrotroElementKeyId()
	{
		return getZalrotroElementValue();
	}
	
	/**
	 * A leaf has no children, so both child queries return null rather than an empty collection.
	 */
	public Set<String> getChildElementNameSet()
	{
		return null;
	}
	public List<ZalrotroElement> getChildElementSet(String elementName)
	{
		return null;
	}
	
	public boolean loadSBRDocumentElement(Document doc, Element element, SBRContexts contexts, boolean lodgeOK) throws Exception
	{
		// A name match alone is not enough. The element is taken only when its contextRef resolves
		// to this element's SBR context.
		if ((element.getNamespaceURI() != null) && (element.getNamespaceURI().equals(this.getSBRNamespace())) && (element.getLocalName() != null) && (element.getLocalName().equals(getSBRName())))
		{
			// the same namespace and local name, qualifies it but the context local name will determine if it is something we care about
			// to work out if the element has all the right context we will pass information about the element to the SBRContexts instance and ask for an intepreted context
			String contextId = element.getAttribute("contextRef");
			// getAttribute returns an empty string, not null, when contextRef is missing, so an
			// empty id reaches the context lookup.
			if (contextId == null)
				throw new Exception("Error, " + getZalrotroElementName() + " cannot process SBR element " + element.getLocalName() + " as it has no contextRef");
			String zalrotroSBRContext = contexts.getZalrotroSBRContextRef(contextId);
			if (zalrotroSBRContext == null)
				throw new Exception("Error, " + getZalrotroElementName() + " cannot process SBR element " + element.getLocalName() + " as it has no understood contextRef for " + contextId);
			// Returns false for a matching name in another context, so the caller can offer the
			// same element to the next candidate.
			if (zalrotroSBRContext.equals(getSBRContext()))
			{
				// found it or matched
				this.setZalrotroElementValue(element.getTextContent());
				// load the optional attributes 
				{
					// When read from SBR, the flags are taken from the SBR tech namespace instead
					// of the zalrotro one.
					String isEditableStr = element.getAttributeNS("http://sbr.gov.au/fdtn/sbr.02.00.tech", "isEditable");
					if ((isEditableStr != null) && (!isEditableStr.isEmpty()))
					{
						setZalrotroElementIsEditable(isEditableStr);
					}
				}
				{
					String isVisibleStr = element.getAttributeNS("http://sbr.gov.au/fdtn/sbr.02.00.tech", "isVisible");
					if ((isVisibleStr != null) && (!isVisibleStr.isEmpty()))
					{
						setZalrotroElementIsVisible(isVisibleStr);
					}
				}
				return true;
			}
		}
		return false;
	}
	
	public boolean getChildIsLeaf(String childName)
	{
		return true;
	}
	
	public String getSBRUnitRef()
	{
		return null;
	}
	
	public String getSBRDecimals()
	{
		return null;
	}
	
	// adds the value as a "tns" prefixed element, nothing is added when the value is empty
	public boolean buildSBRElement(Document doc, Element element)
	{
			// The prefix is fixed as "tns". Null or empty values add nothing and return false, and
			// a null parent puts the child at document root.
			String name = getSBRName();
			String namespace = getSBRNamespace();
			String nsp = "tns";
			Element nextElement = element;
			if (name != null)
			{
				String value = getZalrotroElementValue();
				if ((value != null) && (!value.isEmpty()))
				{
					Element child;
					if (nsp != null)
					{
						child = doc.createElementNS(namespace, nsp + ":" + name);
					}
					else
						child = doc.createElementNS(namespace, name);
					child.setTextContent(value);

					nextElement = child;
					if (element == null)
						doc.appendChild(child);
					else
						element.appendChild(child);
					return true;
				}
			}
			return false;
	}
	
	/**
	 * Missing leaf values are written as xsi:nil="true" instead of being left out. decimals is
	 * only set when a value exists, and contextRef and unitRef are always set when configured.
	 */
	public void buildActivityStatementElement(Document doc, Element element, boolean childIsLeaf)
	{
		String name = getSBRName();
		String namespace = getSBRNamespace();
		String nsp = ZalrotroTrnXBRL.getNamespacePrefix(namespace);
		String context = getSBRContext();
		String unit = getSBRUnitRef();
		String decimals = getSBRDecimals();
		Element nextElement = element;
		if (name != null)
		{
				// The element is appended even for non-leaf children, but then it gets no
				// attributes or text.
				Element child;
				if (nsp != null)
				{
					child = doc.createElementNS(namespace, nsp + ":" + name);
				}
				else
					child = doc.createElementNS(namespace, name);
				if (childIsLeaf)
				{
					String value = null;

					value = getZalrotroElementValue();
					if ((context != null) && (!context.isEmpty()))
						child.setAttribute("contextRef", context);
					if ((value==null || value.isEmpty()) == false)
					{
						if ((decimals != null) && (!decimals.isEmpty()))
							child.setAttribute("decimals", decimals);
					}
					if ((unit != null) && (!unit.isEmpty()))
					{
						child.setAttribute("unitRef", unit);
					}
					if ((value != null) && (!value.isEmpty()))
					{
						child.setTextContent(value);
					}
					else
					{
						child.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
					}
				}
				nextElement = child;
				// element must not be null here, unlike buildSBRElement.
				element.appendChild(child);
		}
	}
}
