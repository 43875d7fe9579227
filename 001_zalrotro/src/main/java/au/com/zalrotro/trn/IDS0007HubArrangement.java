/*
 * Extends IDS0006HubArrangement and fills in its child slots from the ids0007HubArrangement.fxml
 * resource beside the class, instead of from hard-coded registrations. Because of
 * @DefaultProperty, the FXML loader adds each child element it builds to the list returned by
 * getChildren. The constructor then copies every list entry into childrenAndMeta, keyed by its
 * getName value.
 */
package au.com.zalrotro.trn;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.DefaultProperty;
import javafx.fxml.FXMLLoader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

@DefaultProperty(value = "children")
public class IDS0007HubArrangement extends IDS0006HubArrangement {
    private DocumentBuilderFactory docFactory;
    private DocumentBuilder docBuilder;
    protected final List<ZalrotroElementChildList> children = new ArrayList<>();

    public IDS0007HubArrangement() throws Exception {
        super(false);
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("ids0007HubArrangement.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);
        // Loading must come before the copy loop, since the children list stays empty until the
        // FXML has been read. Root and controller are set first so that the markup binds to this
        // instance.
        fxmlLoader.load();
        for (ZalrotroElementChildList gecl : this.children) {
            this.childrenAndMeta.put(gecl.getName(), gecl);
        }
    }

    public List<ZalrotroElementChildList> getChildren() {return children;}

    private ZalrotroElement getChild(String childName) {
        if (childName == null) {
            return null;
        }
        ZalrotroElementChildList zalrotroElementChildList = this.childrenAndMeta.get(childName);
        if (zalrotroElementChildList != null) {
            if (zalrotroElementChildList.getChildCount() != 0) {
                return zalrotroElementChildList.getChild(0);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    private String getChildValue(String fieldName) {
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) this.getChild(fieldName);
        if (zalrotroStringElement != null) {
            return zalrotroStringElement.getZalrotroElementValue();
        } else {
            return null;
        }
    }
}
