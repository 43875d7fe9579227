/*
 * Builds a hybrid payer mismatch branch named by its constructor arguments, with child slots
 * declared in ids0007HybridPayerMismatch.fxml. The loader fills the children list through the
 * default property, and the loop after load copies each entry into childrenAndMeta under its name.
 */
package au.com.zalrotro.trn;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.DefaultProperty;
import javafx.fxml.FXMLLoader;

@DefaultProperty(value = "children")
public class IDS0007HybridPayerMismatch extends ZalrotroAbstractBranchElement {
    private final List<ZalrotroElementChildList> children = new ArrayList<>();

    public IDS0007HybridPayerMismatch(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) throws Exception {
        this.namespace = namespace;
        this.name = name;
        this.sbrNamespace = sbrNamespace;
        this.sbrName = sbrName;
        this.sbrContext = sbrContext;
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("ids0007HybridPayerMismatch.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);
        fxmlLoader.load();
        // Runs only after load, since before that the list has no entries to register.
        for (ZalrotroElementChildList gecl : this.children) {
            this.childrenAndMeta.put(gecl.getName(), gecl);
        }
    }

    public List<ZalrotroElementChildList> getChildren() {return children;}
}
