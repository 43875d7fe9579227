/*
 * Builds an other-income branch whose child lists come from the iitr0006OtherIncome.fxml resource
 * rather than being coded here. JavaFX fills the children list during loading, and the constructor
 * then registers each list in childrenAndMeta under the list's own name.
 */
package au.com.zalrotro.trn;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.DefaultProperty;
import javafx.fxml.FXMLLoader;

@DefaultProperty("children")
public class IITR0006OtherIncome extends IITR0005OtherIncome {

    /**
     * Field initialisers run after the super constructor but before fxmlLoader.load(), so this
     * list already exists when FXML adds to it.
     */
    private final List<ZalrotroElementChildList> children = new ArrayList<>();

    public IITR0006OtherIncome(String inNamespace, String inName, String inSBRNamespace, String inSBRName, String inSBRContext) throws Exception {
        super(inNamespace, inName, inSBRNamespace, inSBRName, inSBRContext, false);

        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("iitr0006OtherIncome.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);
        fxmlLoader.load();

        // Assign the children from the FXML file to the appropriate map slot.
        for (ZalrotroElementChildList gecl : children) {
            this.childrenAndMeta.put(gecl.getName(), gecl);
        }
    }

    public IITR0006OtherIncome() throws Exception {
        this("http://www.zalrotro.com.au/", null, null, null, null);
    }

    public List<ZalrotroElementChildList> getChildren() {
        return children;
    }

}
