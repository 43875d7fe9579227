package au.com.zalrotro.trn;

import java.util.ArrayList;

import javafx.collections.ObservableList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Holds any number of ZalrotroCertificate children under the single key zalrotroCertificate.
 */
public class ZalrotroCertificateList extends ZalrotroAbstractBranchElement {
	private DocumentBuilderFactory docFactory;
	private DocumentBuilder docBuilder;

	//constructor
	public ZalrotroCertificateList() throws Exception {
		name = "zalrotroCertificateList";
		namespace = "http://www.zalrotro.com.au/";
		docFactory = DocumentBuilderFactory.newInstance();
		docFactory.setNamespaceAware(true);
		docBuilder = docFactory.newDocumentBuilder();

		// The trailing -1, false arguments differ from the single-value fields' 1, true, matching
		// this list holding many certificates.
		childrenAndMeta.put("zalrotroCertificate", new ZalrotroElementChildList(ZalrotroCertificate.class, "http://www.zalrotro.com.au/", "zalrotroCertificate", null, null, null, -1, false));
	}

	//Get the number of certificates in the list
	public int getZalrotroCertificateCount() {
		ZalrotroElementChildList el = childrenAndMeta.get("zalrotroCertificate");
		// Assumes the zalrotroCertificate entry exists; it is always registered in the constructor,
		// so no null check is made here.
		return el.getChildCount();
	}

	//Go to the child list then go to the child number
	public ZalrotroCertificate getZalrotroCertificate(int childNo) {
		ZalrotroElementChildList el = childrenAndMeta.get("zalrotroCertificate");
		// The index is passed straight to the child list; its range checks, if any, are those of
		// ZalrotroElementChildList.
		return (ZalrotroCertificate) el.getChild(childNo);
	}

	//Return the observable list for the ZalrotroCertificate list
	public ObservableList<ZalrotroElement> getZalrotroCertificateObservableList() {
		ZalrotroElementChildList el = childrenAndMeta.get("zalrotroCertificate");
		return el.getObservableList();
	}

	//Return the arraylist for the ZalrotroCertificate list
	public ArrayList<ZalrotroCertificate> getZalrotroCertificateList() {
		ZalrotroElementChildList el = childrenAndMeta.get("zalrotroCertificate");
		return el.getArrayListNoType();
	}

	//Add one to the end of the list
	public ZalrotroCertificate addZalrotroCertificate() throws Exception {
		ZalrotroElementChildList el = childrenAndMeta.get("zalrotroCertificate");
		return (ZalrotroCertificate) el.addChild();
	}

	//Delete one from the list
	public void deleteZalrotroCertificateByIndex(int i) {
		ZalrotroElementChildList el = childrenAndMeta.get("zalrotroCertificate");
		// Only this accessor guards against a missing child list; the others rely on the
		// constructor having registered it.
		if(el != null) el.removeChild(i);
	}

	//Build a complete zalrotro document
	public Document buildDocument() throws Exception {
		// Create document
		Document document = docBuilder.newDocument();
		// gx:zalrotro
		Element xbrlEl = document.createElementNS("http://www.zalrotro.com.au/", "gx:zalrotro");
		xbrlEl.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:gx", "http://www.zalrotro.com.au/");
		document.appendChild(xbrlEl);
		// gx:business
		Element businessEl = document.createElementNS("http://www.zalrotro.com.au/", "gx:business");
		xbrlEl.appendChild(businessEl);
		//add list to gx:business
		this.appendToElement(document, businessEl);

		return document;
	}
}
