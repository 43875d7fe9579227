/*
 * Loads this combo's layout from an FXML file in the same package and supplies twenty CGT
 * exemption and roll-over choices, each a short key paired with a longer text that usually names a
 * subdivision or division. setDefaultItems builds the pairs, wraps them as an observable list and
 * passes them to setItems, with the blank entry first.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.util.Pair;

public class ZalrotroLabelCGTCodeCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelCGTCodeCombo() throws Exception {
        // getResource resolves the name relative to this class's package, so the FXML file must
        // sit beside the class on the classpath.
        FXMLLoader fxmlLoader = new FXMLLoader(this.getClass().getResource("taxReturnIITR0005CGTCodeCombo.fxml"));
        // Setting the root before load lets the FXML build into this object itself; load throws if
        // the resource is absent or unreadable.
        fxmlLoader.setRoot(this);
        fxmlLoader.load();
    }

    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String, String>> pairs = new ArrayList<>();

        pairs.add(new Pair<>("", ""));
        // Every key here is shorter than its text: the key for A stops at "reduction" while the
        // text adds "Subdivision 152C", so no key equals its text.
        pairs.add(new Pair<>("A - Small business active asset reduction", "A - Small business active asset reduction Subdivision 152C"));
        pairs.add(new Pair<>("B - Small business retirement exemption", "B - Small business retirement exemption Subdivision152D"));
        // The keys spell roll-over with a hyphen while several texts write rollover, so searching
        // texts for a key's wording can miss.
        pairs.add(new Pair<>("C - Small business roll-over", "C - Small business rollover Subdivision 152E"));
        pairs.add(new Pair<>("D - Small business 15 year exemption", "D - Small business 15 year exemption Subdivision152B"));
        pairs.add(new Pair<>("E - Foreign resident CGT exemption", "E - Foreign resident CGT exemption Division 855"));
        pairs.add(new Pair<>("F - Scrip for scrip roll-over", "F - Scrip for scrip rollover Subdivision 124M"));
        pairs.add(new Pair<>("H - Demerger exemption", "H - Demerger exemption Subdivision 125C"));
        pairs.add(new Pair<>("J - Capital gains disregarded as a result of the sale of a pre-CGT asset", "J - Capital gains disregarded as a result of the sale of a preCGT asset"));
        pairs.add(new Pair<>("L - Replacement asset roll-overs", "L - Replacement asset rollovers Division 124"));
        pairs.add(new Pair<>("M - Exchange of shares or units", "M - Exchange of shares or units Subdivision 124E"));
        pairs.add(new Pair<>("N - Exchange of rights or options", "N - Exchange of rights or options Subdivision 124F"));
        pairs.add(new Pair<>("O - Exchange of shares in one company for shares in another company", "O - Exchange of shares in one company for shares in another company Subdivision 124G"));
        pairs.add(new Pair<>("P - Exchange of units in a unit trust for shares in a company", "P - Exchange of units in a unit trust for shares in a company Subdivision 124H"));
        pairs.add(new Pair<>("Q - Trust restructure roll-over", "Q - Trust restructure rollover Subdivision 124N"));
        pairs.add(new Pair<>("R - Demerger roll-over", "R - Demerger rollover Subdivision 125B"));
        pairs.add(new Pair<>("S - Same asset roll-overs", "S - Same asset rollovers Division 126"));
        pairs.add(new Pair<>("T - Small Business Restructure Roll-over", "T - Small Business Restructure Roll-over Subdivision 328G"));
        // X is added before U and V, so position in the list follows insertion order, not letter
        // order, and code that works by index must use this order; the letters G, I, K and W have
        // no entry.
        pairs.add(new Pair<>("X - Other exemptions and roll-overs", "X - Other exemptions and rollovers"));
        pairs.add(new Pair<>("U - Early stage investor", "U - Early stage investor Subdivision 360A"));
        pairs.add(new Pair<>("V - Venture capital investment", "V - Venture capital investment Subdivision 118F"));

        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
}
