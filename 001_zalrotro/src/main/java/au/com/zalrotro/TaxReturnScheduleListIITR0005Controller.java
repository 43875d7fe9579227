/*
 * Backs a schedule list view that holds one TaxReturn and a table. initialize prepares a
 * namespace-aware DocumentBuilder, and the two XBRL overrides handle the XML wrapping while the
 * base class handles the fields themselves. setModel only records the return, and saving is
 * delegated to the application controller's saveTaxReturn.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.TaxReturn;
import au.com.zalrotro.widget.ZalrotroBranchController;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Controller for a schedule list; it wraps the base class's XML in gx:zalrotro/gx:business on save
 * and unwraps the same path on load.
 */
public class TaxReturnScheduleListIITR0005Controller extends ZalrotroBranchController
{
	/**
	 * Set in initialize; if the factory fails it stays null and the error text is shown in
	 * error_message.
	 */
	private DocumentBuilder dBuilder;
	private TaxReturn taxReturn = null;

    @FXML
    private Label error_message;
    @FXML
    private TableView taxReturnTable;
    
    /**
     * Application-level controller that performs the actual save.
     */
    private ApplicationController xbrlFileController = null;
    private ObservableList<TaxReturn> taxReturnObservableList = null;
    
	public TaxReturnScheduleListIITR0005Controller(ApplicationController xbrlFileController)
	{
		this.xbrlFileController = xbrlFileController;
	}

	@Override
	public void initialize(URL url, ResourceBundle rb)
	{
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setNamespaceAware(true);
            dBuilder = dbFactory.newDocumentBuilder();
        } catch (Exception e) {
            e.printStackTrace();
            error_message.setText(e.getMessage());
        }
	}
    
    @Override
    public void buildZalrotroXBRL(Document resultDoc, Element resultElement) throws Exception
    {
        // With a null parent the wrapper becomes the document root; otherwise it is nested under
        // the element given.
        Element xbrlEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:zalrotro");
        
        if (resultElement == null)
        	resultDoc.appendChild(xbrlEl);
        else
        	resultElement.appendChild(xbrlEl);
        
        Element businessEl = resultDoc.createElementNS("http://www.zalrotro.com.au/", "gx:business");
        xbrlEl.appendChild(businessEl);
        
        // The base class writes its fields under gx:business, which loadZalrotroXBRL expects to
        // find.
        super.buildZalrotroXBRL(resultDoc, businessEl);
    }
	
    @Override
    public void loadZalrotroXBRL(Document loadDoc, Element loadElement) throws Exception
    {
        // Input whose root is not gx:zalrotro, matched by namespace URI and local name rather than
        // prefix, is ignored without error.
        if (loadElement.getNamespaceURI() != null && loadElement.getNamespaceURI().equals("http://www.zalrotro.com.au/")
        		&& loadElement.getLocalName() != null && loadElement.getLocalName().equals("zalrotro"))
        {
            NodeList nodeList = loadElement.getChildNodes();
            // Each element child of each gx:business is passed to the base loader one at a time,
            // so several business blocks are all loaded. Non-element nodes, such as whitespace
            // text between elements, are skipped.
            for (int i = 0; i < nodeList.getLength(); i++)
            {
                Node node = nodeList.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE)
                {
                    Element businessElement = (Element) node;
                    if (businessElement.getNamespaceURI() != null && businessElement.getNamespaceURI().equals("http://www.zalrotro.com.au/")
                    		&& businessElement.getLocalName() != null && businessElement.getLocalName().equals("business"))
                    {
                        NodeList nodeList2 = businessElement.getChildNodes();
                        for (int j = 0; j < nodeList2.getLength(); j++)
                        {
                            Node node2 = nodeList2.item(j);
                            if (node2.getNodeType() == Node.ELEMENT_NODE)
                            {
                                Element el = (Element) node2;
                                super.loadZalrotroXBRL(loadDoc, el);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only stores the return; nothing here reloads the fields or refreshes the table.
     */
    public void setModel(TaxReturn taxReturn) throws Exception
    {
    	this.taxReturn = taxReturn;
    }
    
    private void saveTaxReturnList() throws Exception
    {
    	xbrlFileController.saveTaxReturn();
    }
    
	/**
	 * Makes the table redraw its cells from the current items, which picks up changes made to
	 * those objects in place.
	 */
	public void refreshTable()
	{
		taxReturnTable.refresh();
	}
}
