/*
 * Member information whose slots come from smsf0009MemberInformation.fxml instead of the
 * hard-coded set. The superclass is told not to build children, and FXMLLoader fills the children
 * list through the default property. Each loaded list is then registered in childrenAndMeta under
 * its own name.
 */
package au.com.zalrotro.trn;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.DefaultProperty;
import javafx.fxml.FXMLLoader;

@DefaultProperty("children")
public class SMSF0009MemberInformation extends SMSF0008MemberInformation {
    private final List<ZalrotroElementChildList> children = new ArrayList<>();

    public SMSF0009MemberInformation(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) throws Exception {
        super(namespace, name, sbrNamespace, sbrName, sbrContext, false);

        // Read the FXML for this additional child
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("smsf0009MemberInformation.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);

        fxmlLoader.load();

        // Add the loaded elements to childrenAndMeta
        for (ZalrotroElementChildList gecl : children) {
            childrenAndMeta.put(gecl.getName(), gecl);
        }
    }

    /**
     * FXML adds nested elements through this getter, since the final list has no setter.
     */
    public List<ZalrotroElementChildList> getChildren() {
        return children;
    }
}
