/*
 * Builds a hybrid arrangement restructure branch whose element and SBR naming come from the
 * constructor arguments. Its child slots are declared in ids0007HybridArrangementRestructure.fxml
 * beside the class. The FXML default property routes each declared child into the children list,
 * and the constructor then registers each one in childrenAndMeta by name.
 */
package au.com.zalrotro.trn;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.DefaultProperty;
import javafx.fxml.FXMLLoader;

@DefaultProperty(value = "children")
public class IDS0007HybridArrangementRestructure extends ZalrotroAbstractBranchElement {
    private final List<ZalrotroElementChildList> children = new ArrayList<>();

    public IDS0007HybridArrangementRestructure(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) throws Exception {
        this.namespace = namespace;
        this.name = name;
        this.sbrNamespace = sbrNamespace;
        this.sbrName = sbrName;
        this.sbrContext = sbrContext;
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("ids0007HybridArrangementRestructure.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);
        fxmlLoader.load();
        for (ZalrotroElementChildList gecl : this.children) {
            this.childrenAndMeta.put(gecl.getName(), gecl);
        }
    }

    /**
     * Must return the live list itself, because FXML loading adds the declared children through
     * this getter.
     */
    public List<ZalrotroElementChildList> getChildren() {return children;}
}
