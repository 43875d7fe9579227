package au.com.zalrotro;

import au.com.zalrotro.trn.EventItem;
import au.com.zalrotro.trn.EventItems;
import au.com.zalrotro.widget.ZalrotroBranchController;
import au.com.zalrotro.widget.ZalrotroLabelOnly;
import au.com.zalrotro.widget.ZalrotroVBox;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.control.Hyperlink;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * EventItemsController
 *
 * Shows a list of the event items with their maximum severity code.
 * The list can be shown or hidden, and searches from the items are
 * passed on to the search listener.
 */
public class EventItemsController extends ZalrotroBranchController implements SearchListener {

    
    private EventItems eventItems = null;

	@FXML private ZalrotroLabelOnly MaximumSeverity_Code; 
    @FXML private ZalrotroVBox eventitemsvbox;

    @FXML private Hyperlink show_detail;
    @FXML private Hyperlink hide_detail;
    
    /**
     * Initialize
     */
	@Override
    public void initialize(URL url, ResourceBundle rb) {
    	
    }
    
    /**
     * Sets the event items, one box per item, and shows the detail
     * when the maximum severity is above information.
     * 
     * @param eventItems
     */
	public void setEventItemsModel(EventItems eventItems) throws Exception {
		
		this.eventItems = eventItems;
        // Clear the eventitems vbox's children first
        eventitemsvbox.getChildren().clear();
        
        if (eventItems != null) {
	        for (int i = 0; i < eventItems.getEventItemCount(); i++) {
	        	EventItem eventItem = eventItems.getEventItem(i);
	        	EventItemVBox eventItemVBox = new EventItemVBox();
	        	eventItemVBox.setEventItemModel(eventItem);
	        	eventitemsvbox.getChildren().add(eventItemVBox);
	        	// Each box reports searches here, and they are forwarded to this controller's
	        	// listener.
	        	eventItemVBox.setSearchListener(this);
	        }
	        String maxCode = eventItems.getMaximumSeverityCode();
	        
	        MaximumSeverity_Code.setZalrotroElementValue(maxCode);
	        // A null code or Information collapses the detail; any other code opens it.
	        if (maxCode == null || maxCode.equals("Information")) {
	        	MaximumSeverity_Code.getStyleClass().removeAll("error_colour");
	        	MaximumSeverity_Code.getStyleClass().add("success_colour");
	        	hide_detail();
	        } else {
	        	MaximumSeverity_Code.getStyleClass().removeAll("success_colour");
	        	MaximumSeverity_Code.getStyleClass().add("error_colour");
	        	show_detail();
	        }
        } else {
	        // Clear the maximum severity
	        MaximumSeverity_Code.setZalrotroElementValue("New");
        	MaximumSeverity_Code.getStyleClass().removeAll("error_colour");
        	MaximumSeverity_Code.getStyleClass().add("success_colour");
        	hide_detail();
        }
	}

	
	/**
	 * Non zalrotro element method
	 */
	@Override
	public void buildZalrotroXBRL(Document resultDoc, Element resultElement) {

	}

    @FXML
    public void show_detail() {
    	// Show the detail if available
    	eventitemsvbox.setVisible(true);
    	show_detail.setVisible(false);
    	hide_detail.setVisible(true);
    	
    	// Managed is set along with visibility so the hidden nodes also give up their layout
    	// space.
    	eventitemsvbox.setManaged(true);
    	hide_detail.setManaged(true);
        // Focus moves to the link that just appeared, since the one clicked is now hidden.
        hide_detail.requestFocus();
    	show_detail.setManaged(false);   

    }
    
    @FXML
    public void hide_detail() {
    	// Hide the detail if available    	
    	eventitemsvbox.setVisible(false);
    	show_detail.setVisible(true);
    	hide_detail.setVisible(false);

    	eventitemsvbox.setManaged(false);
    	show_detail.setManaged(true);
    	show_detail.requestFocus();
    	hide_detail.setManaged(false);

    }
    
    /**
     * Return the maximum severity code
     * @return
     */
    public String getMaximumSeverityCode() {
    	if (eventItems == null) return null;
    	return eventItems.getMaximumSeverityCode();
    }

    private SearchListener searchListener;
    
    public void setSearchListener(SearchListener searchListener) {
    	this.searchListener = searchListener;
    }
    
	@Override
	public void doSearch(String searchText) {
		// Searches are dropped when no listener is set.
		if (searchListener != null) searchListener.doSearch(searchText);
		
	}
}
