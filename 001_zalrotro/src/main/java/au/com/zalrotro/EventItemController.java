package au.com.zalrotro;

import au.com.zalrotro.trn.EventItem;
import au.com.zalrotro.widget.ZalrotroBranchController;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.control.Hyperlink;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * EventItemController
 * Displays an event item and lets the user search for the field
 * the event item relates to.
 */
public class EventItemController extends ZalrotroBranchController {
   
	@FXML private Hyperlink event_item_message;

	/**
	 * Raw location path from the event item; search takes the field name from it.
	 */
	private String locations;
		
    private DocumentBuilder dBuilder;
	private EventItem eventItem = null;
	
    /**
     * Constructor
     */
    public EventItemController() {
    	// Construct document builder
        try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
	    	// Not namespace aware because only the root's text content is read.
	    	dbFactory.setNamespaceAware(false);
	    	// Descriptions come from outside, so no DOCTYPE or external entities
	    	dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
	    	dbFactory.setExpandEntityReferences(false);
			dBuilder = dbFactory.newDocumentBuilder();
		} catch (Exception e2) {
			// A null builder makes setEventItemModel show the description without parsing.
			dBuilder = null;
		}
    }
    
    /**
     * Initialize
     */
	@Override
    public void initialize(URL url, ResourceBundle rb) {
		
    }
    
    /**
     * Sets the event item
     * - build the message text, stripping any markup from the description
     * - add the style for the severity
     * 
     * @param eventItem
     */
    public void setEventItemModel(EventItem eventItem) {
    	event_item_message.setWrapText(true);
    	this.eventItem = eventItem;
    	if (eventItem == null) {
    		event_item_message.setText(null);
    	} else {
    		String desc = eventItem.getParsedLongestDescription();
    		
    		String severity = eventItem.getSeverityCode();
    		String prefix = "";
    		if (severity != null && !severity.isEmpty()) {
    			// The severity prefix is added to the displayed text, after parsing, so a
    			// description made of markup alone still parses.
    			prefix = severity + ": ";
    		}
    		String codeLocation = eventItem.getCodeLocation();
    		this.locations = eventItem.getLocations();
    		if (desc == null || desc.isEmpty()) {
    			if (codeLocation == null || codeLocation.isEmpty()) {
    		    		event_item_message.setText(null);
    			} else {
    				event_item_message.setText(codeLocation);
    			}
    		} else {
    			// Try to parse the desc into an xml document
    			if (dBuilder == null) {
        			if (codeLocation == null || codeLocation.isEmpty()) {
        	    		event_item_message.setText(prefix + desc);
        			} else {
        	    		event_item_message.setText(prefix + desc + " " + codeLocation);
        			}
    			} else {
    				try {
    					// Read the document
	    				ByteArrayInputStream bis = new ByteArrayInputStream(desc.getBytes("UTF-8"));
	    				Document doc = dBuilder.parse(bis);
		    			if (codeLocation == null || codeLocation.isEmpty()) {
			    			// getTextContent joins every text node under the root, dropping the
			    			// tags.
			    			event_item_message.setText(prefix + doc.getDocumentElement().getTextContent());
		    			} else {
		    				event_item_message.setText(prefix + doc.getDocumentElement().getTextContent() + " " + codeLocation);
		    			}
    				} catch (Exception e) {
    					// If there is an error just plot out the desc as it is
    	    			if (codeLocation == null || codeLocation.isEmpty()) {
    			    		event_item_message.setText(prefix + desc);
    	    			} else {
    	    				event_item_message.setText(prefix + desc + " " + codeLocation);
    	    			}
    				}
    			}		
    		}
    	}

		// A null item is styled as success, the same as Information.
		String severity = eventItem == null ? null : eventItem.getSeverityCode();
		if (severity == null || severity.equals("Information")) {
			// Other severity classes are removed first so only one colour class is applied;
			// removeAll drops any repeated entries.
			event_item_message.getStyleClass().removeAll("error");
			event_item_message.getStyleClass().removeAll("warning");
			event_item_message.getStyleClass().add("success");
		} else if (severity.equals("Warning")) {
			event_item_message.getStyleClass().removeAll("error");
			event_item_message.getStyleClass().removeAll("success");
			event_item_message.getStyleClass().add("warning");
		} else {
			event_item_message.getStyleClass().removeAll("success");
			event_item_message.getStyleClass().removeAll("warning");
			event_item_message.getStyleClass().add("error");
		}
    	event_item_message.setWrapText(true);
    	
    }
     
	/**
	 * search
	 * 
	 * Search on the current element
	 */
    @FXML
    private void search() {
    	if (searchListener == null) return;
    	String fieldname = locations;
    	if (fieldname != null) {
        	// Takes the text after the last colon and before any bracket; for example
        	// "a:b:Field[2]" searches "Field".
        	int index = fieldname.lastIndexOf(":");
        	// A location with no colon does not search.
        	if (index < 0) return;
        	fieldname = fieldname.substring(index + 1);
        	index = fieldname.indexOf("[");
        	if (index >=0) fieldname = fieldname.substring(0, index);
        	searchListener.doSearch(fieldname);
    	}
    }
    
    private SearchListener searchListener = null;
    
    public void setSearchListener(SearchListener searchListener) {
    	this.searchListener = searchListener;
    }
}
