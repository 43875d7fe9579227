/*
 * Supplies the fixed list of SMSF0008 capital gains tax exemption and roll-over code choices for a
 * labelled combo box whose construction and item handling come from ZalrotroLabelCGTCodeCombo. The
 * constructor only delegates to that parent, and setDefaultItems overrides the parent's method to
 * build and install this set of pairs.
 */
package au.com.zalrotro.tr2018;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

/**
 * ZalrotroLabelCGTCodeSMSF0008Combo represents a SMSF0008 Capital gains tax (CGT) exemption and roll-over codes and descriptions combo box, helper combo to get
 * a label including a combo box with CGT exemption and roll-over code choices.
 */
public class ZalrotroLabelCGTCodeSMSF0008Combo extends ZalrotroLabelCGTCodeCombo {

    /**
     * Adds no setup beyond the parent constructor, and it declares Exception, so any caller must
     * catch or pass on that checked exception.
     */
    public ZalrotroLabelCGTCodeSMSF0008Combo() throws Exception {
        super();
    }
    

    /**
     * Sets the default items to show on the created combo box.
     */
    @Override
    public void setDefaultItems() {
        // Each pair holds a short code label as key and a longer value that adds the legislative
        // subdivision or division where one is given.
        ArrayList<Pair<String, String>> items = new ArrayList<>();
        // An empty key and value come first, so the list opens with a blank choice before any real
        // code.
        items.add( new Pair<>( "", "" ));
        items.add( new Pair<>( "A - Small business active asset reduction", "A - Small business active asset reduction Subdivision 152C" ));
        items.add( new Pair<>( "B - Small business retirement exemption", "B - Small business retirement exemption Subdivision" + "152D" ));
        items.add( new Pair<>( "C - Small business roll-over", "C - Small business rollover Subdivision 152E" ));
        items.add( new Pair<>( "D - Small business 15 year exemption", "D - Small business 15 year exemption Subdivision" + "152B" ));
        items.add( new Pair<>( "E - Foreign resident CGT exemption", "E - Foreign resident CGT exemption Division 855" ));
        items.add( new Pair<>( "F - Scrip for scrip roll-over", "F - Scrip for scrip rollover Subdivision 124M" ));
        items.add( new Pair<>( "L - Replacement asset roll-overs", "L - Replacement asset rollovers Division 124" ));
        items.add( new Pair<>( "M - Exchange of shares or units", "M - Exchange of shares or units Subdivision 124E" ));
        items.add( new Pair<>( "N - Exchange of rights or options", "N - Exchange of rights or options Subdivision 124F" ));
        items.add( new Pair<>( "O - Exchange of shares in one company for shares in another company", "O - Exchange of shares in one company for shares in another company Subdivision 124G" ));
        items.add( new Pair<>( "P - Exchange of units in a unit trust for shares in a company", "P - Exchange of units in a unit trust for shares in a company Subdivision 124H" ));
        items.add( new Pair<>( "Q - Trust restructure roll-over", "Q - Trust restructure rollover Subdivision 124N" ));
        items.add( new Pair<>( "S - Same asset roll-overs", "S - Same asset rollovers Division 126" ));
        // X has no subdivision in its value, and it is added before U and V, so the list is not
        // alphabetical by code letter.
        items.add( new Pair<>( "X - Other exemptions and roll-overs", "X - Other exemptions and rollovers" ));
        items.add( new Pair<>( "U - Early stage investor", "U - Early stage investor Subdivision 360A" ));
        items.add( new Pair<>( "V - Venture capital investment", "V - Venture capital investment Subdivision 118F" ));
        // The observable list copies the elements in insertion order, so the combo shows the codes
        // in the order they were added above.
        ObservableList<Pair<String, String>> orderedItemsList = FXCollections.observableArrayList( items );
        // Replaces whatever items the combo held before with this list.
        setItems( orderedItemsList );
    }    
    
    
}
