/*
 * Builds a VBox whose children come from eventItems.fxml, with this box as the FXML root and an
 * EventItemsController as its controller. The remaining public methods only cast the shared
 * controller field and pass event items, the maximum severity code, detail visibility and a search
 * listener on to it. They rely on the constructor having run the FXML load first, because that
 * load is what creates and stores the controller.
 */
package au.com.zalrotro;

import au.com.zalrotro.trn.EventItems;
import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroNCVBox;

import javafx.fxml.FXMLLoader;

public class EventItemsVBox extends ZalrotroNCVBox {

    public EventItemsVBox() throws Exception {
        super();
        setFXMLLoader();
    }

    @Override
    public ZalrotroController getZalrotroController() {
        // Returning the stored controller keeps the FXML loader and every later delegating call on
        // one instance.
        if (controller != null) {
            return controller;
        }

        controller = new EventItemsController();

        return controller;
    }

    protected void setFXMLLoader() throws Exception {

        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("eventItems.fxml"));

        // Because this box is set as the root, the loaded FXML content is attached to this box
        // rather than to a new node.
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(getZalrotroController());

        fxmlLoader.load();

    }

    public void setEventItemsModel(EventItems eventItems) throws Exception {
        ((EventItemsController) controller).setEventItemsModel(eventItems);
    }

    public String getMaximumSeverityCode() {
        return ((EventItemsController) controller).getMaximumSeverityCode();
    }

    public void show_detail() {
        ((EventItemsController) controller).show_detail();
    }

    public void hide_detail() {
        ((EventItemsController) controller).hide_detail();
    }
    
    public void setSearchListener(SearchListener searchListener) { 
        ((EventItemsController) controller).setSearchListener(searchListener);
    }

}
