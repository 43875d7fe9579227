/*
 * Loads layoutImage.fxml with this titled pane as its root and a lazily created
 * LayoutImageController as its controller, then hands listeners and the image file list straight
 * to that controller. The constructor must run setFXMLLoader so the controller exists before any
 * forwarding method casts it.
 */
package au.com.zalrotro;

import au.com.zalrotro.widget.ZalrotroController;
import au.com.zalrotro.widget.ZalrotroTitledPane;

import javafx.beans.value.ChangeListener;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;

public class LayoutImageTitledPane extends ZalrotroTitledPane
{
    public LayoutImageTitledPane ()
        throws Exception
    {
        super ();
        setFXMLLoader ();
    }

    @Override
    public ZalrotroController getZalrotroController ()
    {
        // Later calls return the cached instance, so the FXML loader and the forwarding methods
        // all work on the same controller.
        if (controller != null) return (controller);
        controller    = new LayoutImageController ();
        return (controller);
    }

    protected void setFXMLLoader ()
        throws Exception
    {
        FXMLLoader fxmlLoader    = new FXMLLoader (getClass ().getResource ("layoutImage.fxml"));
        // Root and controller are set before load because load binds the FXML's fields and
        // handlers to them while it runs.
        fxmlLoader.setRoot       (this);
        fxmlLoader.setController (getZalrotroController ());
        fxmlLoader.load          ();
    }

    /**
     * These casts rely on setFXMLLoader having already run getZalrotroController, which the
     * constructor ensures.
     */
    public void setSingleChangeListener (ChangeListener<String> changeListener)
    {
        ((LayoutImageController)controller).setSingleChangeListener (changeListener);
    }

    public void addDeleteListener (EventHandler<ActionEvent> deleteListener)
    {
        ((LayoutImageController)controller).addDeleteListener (deleteListener);
    }

    public void setImageFiles (ObservableList<String> imagefileslist)
    {
        ((LayoutImageController)controller).setImageFiles (imagefileslist);
    }
}
