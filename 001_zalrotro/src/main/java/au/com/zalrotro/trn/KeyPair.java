/*
 * Stores a key pair as a branch element with two string fields, protectedPrivateKey and publicKey,
 * both in the zalrotro namespace. Getters return the first child's value or null, and setters
 * create the child on first write through getOrAddChild. appendToElementSignable writes the
 * element into a DOM tree and leaves the private key out.
 */
package au.com.zalrotro.trn;

import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class KeyPair extends ZalrotroAbstractBranchElement {

	/**
	 * Unlike ImportData, no sbr fields are set and no document builder is made here; the two map
	 * keys are the names the accessors below pass in.
	 */
	public KeyPair() {
		this.namespace = "http://www.zalrotro.com.au/";
		this.name = "keyPair";
		
		childrenAndMeta.put("protectedPrivateKey", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "protectedPrivateKey", null, null, null, 1, true));
		childrenAndMeta.put("publicKey", new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "publicKey", null, null, null, 1, true));
	}
	
	/**
	 * Returns the first child or null, and never creates one. Unlike ImportData it casts to
	 * ZalrotroStringElement itself.
	 */
	private ZalrotroStringElement getChild(String childName) {
		ZalrotroElementChildList zalrotroElementChildList = this.childrenAndMeta.get(childName);
		if (zalrotroElementChildList != null) {
			if (zalrotroElementChildList.getChildCount() == 0) {
				return null;
			}
			return (ZalrotroStringElement) zalrotroElementChildList.getChild(0);
		}
		return null;
	}
	
	/**
	 * Null means either that the field has no child yet or that its child holds a null value.
	 */
	private String getChildValue(String fieldName) {
		ZalrotroStringElement zalrotroStringElement = getChild(fieldName);
		if (zalrotroStringElement != null) {
			return zalrotroStringElement.getZalrotroElementValue();
		}
		return null;
	}

	public String getProtectedPrivateKey() {
		return getChildValue("protectedPrivateKey");
	}
	
	public String getPublicKey() {
		return getChildValue("publicKey");
	}
	
	/**
	 * getOrAddChild creates the child on first use; the null check skips the write when no element
	 * comes back.
	 */
	public void setProtectedPrivateKey(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("protectedPrivateKey");
		if (gse != null) {
			gse.setZalrotroElementValue(value);
		}
	}
	
	public void setPublicKey(String value) throws Exception {
		ZalrotroStringElement gse = (ZalrotroStringElement) getOrAddChild("publicKey");
		if (gse != null) {
			gse.setZalrotroElementValue(value);
		}
	}
	
	/**
	 * Writes this element without the protectedPrivateKey child, so only the public part ends up
	 * in the output. The gx: prefix is used only for the zalrotro namespace, and other namespaces
	 * are written unprefixed.
	 */
	public void appendToElementSignable(Document document, Element element) throws Exception {
		// Both arguments are required, and the check throws a plain Exception before anything is
		// added to the tree.
		if (document == null || element == null) {
			throw new Exception("Error, append to element but document or element provided is null");
		}
		Element child = null;
		if ("http://www.zalrotro.com.au/".equals(this.namespace)) {
			child = document.createElementNS(this.namespace, "gx:"+this.name);
		} else {
			child = document.createElementNS(this.namespace, this.name);
		}
		element.appendChild(child);
		
		// Walks the remaining field lists in the map's own iteration order, and each child writes
		// itself through its normal appendToElement; with the private key skipped, only publicKey
		// children appear under the new element.
		Iterator <String> it = childrenAndMeta.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			if (key.equals("protectedPrivateKey")) {
				continue;
			}
			ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(key);
			for (int i = 0; i < zalrotroElementChildList.getChildCount(); i++) {
				ZalrotroElement ge = zalrotroElementChildList.getChild(i);
				ge.appendToElement(document, child);
			}
		}
	}
		
}
