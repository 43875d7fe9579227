/*
 * Event item box that loads eventItem.fxml with a cached EventItemController built without an
 * ApplicationController, then forwards the event item and the search listener to it.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.EventItem;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

/**
 * Zalrotro event item vbox class.
 */
public class EventItemVBox extends ZalrotroNCVBox {
	public EventItemVBox() throws Exception {
		super();
		setFXMLLoader();
	}

	@Override
	public ZalrotroController getZalrotroController() {
		// The cached instance is the one the loader injects into, so later forwarded calls reach
		// the same label.
		if (controller != null) return controller;
			
	    return controller = new EventItemController();
	}


	protected void setFXMLLoader() throws Exception {
    	FXMLLoader fxmlLoader = new FXMLLoader(this.getClass().getResource("eventItem.fxml"));
    	fxmlLoader.setRoot(this);
    	fxmlLoader.setController(getZalrotroController());
		fxmlLoader.load();
	}
	
	
	/**
	 * Casts to EventItemController, the only type getZalrotroController creates.
	 */
	public void setEventItemModel(EventItem eventItem) {
         ((EventItemController) controller).setEventItemModel(eventItem);
      }
	
	/**
	 * Forwards the listener that the controller's search handler uses.
	 */
	public void setSearchListener(SearchListener searchListener) {
		((EventItemController) controller).setSearchListener(searchListener);
	}
	

}
