/*
 * Loads like its parent but prints and swallows any exception. A bad element therefore stops
 * loading partway, children already read stay in place, and the caller gets no exception.
 */
package au.com.zalrotro.trn;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ZalrotroAbstractBranchElementLoadOk extends ZalrotroAbstractBranchElement {
	public void loadDocumentElement(Document doc, Element element) throws Exception {
		try {
			super.loadDocumentElement(doc, element);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadDocumentElementOverwrite(Document doc, Element element) throws Exception {
		try {
			super.loadDocumentElementOverwrite(doc, element);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
