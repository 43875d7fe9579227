/*
 * Gives a tree node that keeps its children in named lists and moves them between DOM XML and the
 * in-memory tree. The childrenAndMeta map, keyed by child local name, is the shared state that
 * every method walks. Loading reads DOM children into it, appendToElement writes them back in map
 * order, and the SBR and activity statement builders recurse through it to emit XBRL-style
 * elements. A child name must be registered in the map before loading: the load loops skip names
 * with no entry, and addChildElement rejects them.
 */
package au.com.zalrotro.trn;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class ZalrotroAbstractBranchElement extends ZalrotroAbstractElement {
	/**
	 * This LinkedHashMap's insertion order sets the order children are written by appendToElement
	 * and the SBR builders, and the order lists are tried in loadSBRDocumentElement.
	 */
	LinkedHashMap<String,ZalrotroElementChildList> childrenAndMeta = new LinkedHashMap<>();
	
	/**
	 * Adds a new child to the list registered for the element's converted local name, then lets
	 * the child load itself. The element's namespace must equal the list's namespace exactly, and
	 * a list with a null namespace demands an element with no namespace.
	 */
	public void addChildElement(Document doc, Element childElement) throws Exception {
		String localName = childElement.getLocalName();
		if (localName == null)
			throw new Exception("Error: "+getZalrotroElementName()+" attempt to add element, with null local name.");
		// The lookup goes through convertName, so a subclass can map several spellings onto one
		// list; a name with no list is treated as a corrupted file.
		ZalrotroElementChildList zalrotroElementChildList =  childrenAndMeta.get(convertName(localName));
		if (zalrotroElementChildList == null)
			
			throw new Exception("Corrupted file trying to load "+localName+" into "+getZalrotroElementName());
		String namespace = zalrotroElementChildList.getNamespace();
		if (namespace == null && childElement.getNamespaceURI() != null)
			throw new Exception("Error: "+getZalrotroElementName()+" attempt to add element, "+localName+", with namespace but was expecting no namespace");
		if (namespace != null && !namespace.equals(childElement.getNamespaceURI()))
			throw new Exception("Error: "+getZalrotroElementName()+" attempt to add element, "+localName+", with incorrect namespace, "+childElement.getNamespaceURI());
		if (zalrotroElementChildList == null)
			throw new Exception("Error: "+getZalrotroElementName()+" is invalid child for "+localName);
		ZalrotroElement child = zalrotroElementChildList.addChild();
		child.loadDocumentElement(doc,childElement);
	}

	/**
	 * Merges a DOM element into this node. The element must carry this node's namespace and its
	 * name, either as written or after convertName; children whose converted name has no list are
	 * ignored without error.
	 */
	public void loadDocumentElement(Document doc, Element element) throws Exception {
		if (element.getNamespaceURI() == null || 
				!element.getNamespaceURI().equals(getZalrotroElementNamespace()) ||
				element.getLocalName() == null ||
				!( element.getLocalName().equals(getZalrotroElementName()) || convertName(element.getLocalName()).equals(getZalrotroElementName()) )
			)
			throw new Exception("Error: attempt to load "+element.getLocalName()+" into "+getZalrotroElementName());
		// Only element nodes are read; text, whitespace and comments between children are skipped.
		NodeList nodeList = element.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
	    if (node.getNodeType() == Node.ELEMENT_NODE) {
	    	Element el = (Element) node;
	    	ZalrotroElementChildList gecl = childrenAndMeta.get(convertName(el.getLocalName()));
	    	if (gecl != null) {
	    		boolean loaded = false;
	    		int maxC = gecl.getMaxChildren();
	    		// A list capped at one child reloads its existing first child in place, so loading
	    		// two <x> elements into a max-1 list still leaves a single child. Lists with other
	    		// caps, or an empty max-1 list, get a new child for each element.
	    		if (maxC == 1) {
	    			ZalrotroElement ge = gecl.getChild(0);
	    			if (ge != null ) {
	    				ge.loadDocumentElement(doc,el);
	    				loaded = true;
	    			}
	    		}
	    		if (!loaded)
	    			addChildElement(doc,el);
	    	}
	    }
		}
	}

	/**
	 * Works like loadDocumentElement but replaces instead of merging. Multi-child lists are
	 * emptied first, and single children are reloaded with the overwrite variant, so the
	 * replacement reaches the whole subtree.
	 */
	public void loadDocumentElementOverwrite(Document doc, Element element) throws Exception {
		if (element.getNamespaceURI() == null || 
				!element.getNamespaceURI().equals(getZalrotroElementNamespace()) ||
				element.getLocalName() == null ||
				!( element.getLocalName().equals(getZalrotroElementName()) || convertName(element.getLocalName()).equals(getZalrotroElementName()) )
			)
			throw new Exception("Error: attempt to load "+element.getLocalName()+" into "+getZalrotroElementName());

		for (String key:childrenAndMeta.keySet()) {
			ZalrotroElementChildList gecl = childrenAndMeta.get(key);
			int maxC = gecl.getMaxChildren();
			// -1 is treated here as an unbounded list; lists capped at one are kept so their
			// single child can be overwritten in place.
			if (maxC == -1 || maxC > 1)
				gecl.clearChildren();
		}

		NodeList nodeList = element.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
	    if (node.getNodeType() == Node.ELEMENT_NODE) {
	    	Element el = (Element) node;
	    	ZalrotroElementChildList gecl = childrenAndMeta.get(convertName(el.getLocalName()));
	    	if (gecl != null) {
	    		boolean loaded = false;
	    		int maxC = gecl.getMaxChildren();
	    		if (maxC == 1) {
	    			ZalrotroElement ge = gecl.getChild(0);
	    			if (ge != null ) {
	    				ge.loadDocumentElementOverwrite(doc,el);
	    				loaded = true;
	    			}
	    		}
	    		if (!loaded)
	    			addChildElement(doc,el);
	    	}
	    }
		}
	}

	/**
	 * Appends this node as a new child of element, then has each child of each list append itself
	 * beneath it, in map order and then list order.
	 */
	public void appendToElement(Document document, Element element) throws Exception {
		if (document == null || element == null)
			throw new Exception("Error, append to element but document or element provided is null");

		Element child = null;
		// Only the zalrotro namespace gets the gx prefix; other namespaces are written unprefixed.
		if ("http://www.zalrotro.com.au/".equals(namespace)) {
			child = document.createElementNS(namespace, "gx:"+name);
		}
		else {
			child = document.createElementNS(namespace, name);
		}
		element.appendChild(child);
		Iterator<String> it = childrenAndMeta.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(key);
			for (int i=0; i<zalrotroElementChildList.getChildCount(); i++) {
				ZalrotroElement ge = zalrotroElementChildList.getChild(i);
				ge.appendToElement(document,child);
			}
			
		}

	}

	/**
	 * Root variant: appends this node directly to the document and, for the zalrotro namespace,
	 * declares the gx prefix on it. Descendants written by the other overload can then use gx:
	 * without their own declaration.
	 */
	public void appendToElement(Document document) throws Exception {
		if (document == null )
			throw new Exception("Error, append to element but document provided is null");

		Element child = null;
		if ("http://www.zalrotro.com.au/".equals(namespace)) {
			child = document.createElementNS(namespace, "gx:"+name);
			child.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:gx", "http://www.zalrotro.com.au/");
		}
		else {
			child = document.createElementNS(namespace, name);
		}
		document.appendChild(child);
		Iterator<String> it = childrenAndMeta.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(key);
			for (int i=0; i<zalrotroElementChildList.getChildCount(); i++) {
				ZalrotroElement ge = zalrotroElementChildList.getChild(i);
				ge.appendToElement(document,child);
			}
			
		}

	}
	
	/**
	 * The key id, and the key value below, are both the element name, an underscore, and this
	 * object's toString().
	 */
	@Override
	public String getZalrotroElementKeyId() {
		return this.getZalrotroElementName()+"_"+this.toString();
	}
	
	@Override
	public String getZalrotroElementKeyValue() {
		return this.getZalrotroElementKeyId();
	}

	/**
	 * Returns the map's live key set, so callers that change it change the registered lists.
	 */
	@Override
	public Set<String> getChildElementNameSet() {
		return childrenAndMeta.keySet();
	}
	
	/**
	 * Looks the name up exactly as given, without convertName, and returns null when no list is
	 * registered.
	 */
	@Override
	public List<ZalrotroElement> getChildElementSet(String elementName) {
		ZalrotroElementChildList gecl = childrenAndMeta.get(elementName);
		if (gecl == null)
			return null;
		return gecl.getList();
	}

	/**
	 * A branch has no text value of its own; only its children do.
	 */
	@Override
	public String getZalrotroElementValue() {
		return null;
	}
	
	/**
	 * Returns the first child of the named list, creating it when the list is empty, so repeated
	 * calls give the same child; returns null for a null or unregistered name.
	 */
	protected ZalrotroElement getOrAddChild(String childName) throws Exception {
		if (childName == null)
			return null;
		ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0) {
				return zalrotroElementChildList.addChild();
			} else {
				return zalrotroElementChildList.getChild(0);
			}
		}
		return null;
	}
	
	/**
	 * Same get-or-create rule, given the list itself.
	 */
	protected ZalrotroElement getOrAddChild(ZalrotroElementChildList zalrotroElementChildList) throws Exception {
		if (zalrotroElementChildList == null)
			return null;
		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0) {
				return zalrotroElementChildList.addChild();
			} else {
				return zalrotroElementChildList.getChild(0);
			}
		}
		return null;
	}
	
	/**
	 * Returns false unless the element matches getSBRName and getSBRNamespace exactly, so a parent
	 * can try another candidate. Each element child is offered to the first child of each list in
	 * map order until one accepts it, and getOrAddChild creates that first child in each list
	 * tried. If no list accepts a child, false is returned, and children loaded before that point
	 * stay loaded.
	 */
	@Override
	public boolean loadSBRDocumentElement(Document doc, Element element, SBRContexts contexts, boolean lodgeOK) throws Exception {
		if (element.getNamespaceURI() == null || 
				!element.getNamespaceURI().equals(getSBRNamespace()) ||
				element.getLocalName() == null ||
				!( element.getLocalName().equals(getSBRName())  )
			)
			return false;

		NodeList nodeList = element.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element element_child = (Element) node;
				boolean subresult = false;
				for (ZalrotroElementChildList cl:childrenAndMeta.values()) {
					ZalrotroElement ge = getOrAddChild(cl);
					subresult = ge.loadSBRDocumentElement(doc,element_child,contexts,lodgeOK);
					if (subresult)
						break;
				}
				if (!subresult)
					return false;
			}
		}
		return true;
	}
	
	/**
	 * Null or unregistered names count as leaves; otherwise the list decides.
	 */
	@Override
	public boolean getChildIsLeaf(String childName) {
		if (childName == null)
			return true;
		ZalrotroElementChildList gecl = childrenAndMeta.get(childName);
		if (gecl == null)
			return true;
		return gecl.getChildIsLeaf();
	}

	/**
	 * Branches have no unit or decimals; those attributes are written only on leaf values.
	 */
	@Override
	public String getSBRUnitRef() {
		return null;
	}

	@Override
	public String getSBRDecimals() {
		return null;
	}
	
	/**
	 * Removes the given children from the named list; an unregistered name is ignored.
	 */
	public void removeChildElementCollection(String elementName, Collection<ZalrotroElement> removeCollection) {
		ZalrotroElementChildList gecl = childrenAndMeta.get(elementName);
		if (gecl == null)
			return;
		gecl.removeChildCollection(removeCollection);
	}

	/**
	 * Builds every child of one named list under nextElement and returns true if at least one of
	 * them produced output.
	 */
	protected boolean buildSBRElementChildElementSet(Document doc, Element nextElement, String childName) {
		boolean result = false;
		List<ZalrotroElement> childGEs = getChildElementSet(childName);
		for (ZalrotroElement ge_child:childGEs) {
			boolean subresult = ge_child.buildSBRElement(doc, nextElement );
			if (subresult)
				result = true;
		}
		return result;
	}
	/**
	 * Writes this node as a tns-prefixed element, appended to element or, when element is null, to
	 * the document as its root with the xmlns:tns declaration. Children are built under it; if
	 * none produced output, the new element is removed again and false is returned. With a null
	 * SBR name, children are written straight into element.
	 */
	@Override
	public  boolean buildSBRElement(Document doc, Element element) {
		String name = this.getSBRName();
		String namespace = this.getSBRNamespace();
		String nsp = "tns";
		Element nextElement = element;
		if (name != null) {
			Element child;
			if (nsp != null)
				child = doc.createElementNS(namespace, nsp+":"+name);
			else
				child = doc.createElementNS(namespace, name);
			nextElement = child;
			if (element == null) {
				doc.appendChild(child);
				child.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:tns", namespace);
			} else {
				element.appendChild(child);
			}
		}
		boolean result = false;
		Set<String> childNames = this.getChildElementNameSet();
		if (childNames != null) {
			for (String childName:childNames) {
				boolean subresult = buildSBRElementChildElementSet(doc, nextElement, childName);
				if (subresult)
					result = true;
			}
		}
		// For example, if all children of a branch return false, the branch is appended, removed
		// here, and reports false, so its parent may drop itself the same way.
		if (!result && name != null) {
			if (element == null) {
				doc.removeChild(nextElement);
			} else {
				element.removeChild(nextElement);
			}
		}
		return result;
	}
	
	/**
	 * Formats the current time in UTC with milliseconds and a literal Z suffix, the ISO 8601 form
	 * for UTC.
	 */
	protected String generateTimestamp() {
		java.util.Date date=new java.util.Date();
		Calendar calendar = GregorianCalendar.getInstance(); // creates a new calendar instance
		calendar.setTime(date);   // assigns calendar to given date 
		SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		
		return isoFormat.format(date);
		
	}
	
	/**
	 * A random (version 4) UUID in its standard 36-character text form.
	 */
	protected String generateUUID() {
		UUID uuid = UUID.randomUUID();
		return uuid.toString();
	}
	/**
	 * A random UUID followed by a fixed domain suffix after an @, giving an identifier in
	 * local@domain form.
	 */
	protected String generateMessageIdentifier() {
		UUID uuid = UUID.randomUUID();
		return uuid.toString()+"@ledger-host.example";
	}
	
	/**
	 * Writes this node for an activity statement. A leaf gets contextRef, unitRef, decimals and
	 * its value as text, or xsi:nil="true" when the value is null or empty. A non-leaf has its
	 * children written beneath it, and each child is told whether it is a leaf by getChildIsLeaf
	 * for its list name.
	 */
	@Override
	public void buildActivityStatementElement(Document doc, Element element, boolean childIsLeaf) {
		String name = this.getSBRName();
		String namespace = this.getSBRNamespace();
		// The prefix comes from ZalrotroTrnXBRL's mapping for this namespace; when there is none,
		// the element is written without a prefix.
		String nsp = ZalrotroTrnXBRL.getNamespacePrefix(namespace);
		String context = this.getSBRContext();
		String unit = this.getSBRUnitRef();
		String decimals = this.getSBRDecimals();
		Element nextElement = element;
		if (name != null) {
			Element child;
			if (nsp != null)
				child = doc.createElementNS(namespace, nsp+":"+name);
			else
				child = doc.createElementNS(namespace, name);

			if (childIsLeaf) {
				String value = this.getZalrotroElementValue();
				if (context != null && !context.isEmpty())
					child.setAttribute("contextRef", context);
				// decimals is written only beside a non-empty value, so a nil element never
				// carries it.
				if (value != null && !value.isEmpty() && decimals != null && !decimals.isEmpty())
					child.setAttribute("decimals", decimals);
				if (unit != null && !unit.isEmpty())
					child.setAttribute("unitRef", unit);
				if (value != null && !value.isEmpty())
					child.setTextContent(value);
				else
					child.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil", "true");
			}
			nextElement = child;
			element.appendChild(child);
		}
		// With a null SBR name, children are written directly into element, which flattens this
		// level.
		if (!childIsLeaf) {
			Set<String> childNames = this.getChildElementNameSet();
			if (childNames != null) {
				for (String childName:childNames) {
					List<ZalrotroElement> childGEs = getChildElementSet(childName);
					for (ZalrotroElement ge_child:childGEs)
						ge_child.buildActivityStatementElement(doc, nextElement, getChildIsLeaf(childName) );
				}
			}
		}
	}
	
	/**
	 * Pushes the context down to every existing child, through nested branches, so leaves get the
	 * contextRef that buildActivityStatementElement writes; children added later do not receive
	 * it.
	 */
	@Override
	public void setSBRContext(String value) {
		super.setSBRContext(value);
		for (ZalrotroElementChildList cl:childrenAndMeta.values()) {
			for (ZalrotroElement ge:cl.getList())
				ge.setSBRContext(value); 
		}
	}
	
	/**
	 * Returns the name unchanged by default; loading uses this hook to map DOM local names onto
	 * map keys and onto this node's name.
	 */
	protected String convertName(String name) {
		return name;
	}

}
