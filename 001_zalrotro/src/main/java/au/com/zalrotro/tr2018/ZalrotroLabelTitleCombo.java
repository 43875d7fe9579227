/*
 * Supplies a labelled combo with personal and honorific titles. Each pair's key is an upper-case
 * code, sometimes with spaces such as AIR CDRE, and its value is the title written out.
 * setDefaultItems puts a blank pair first, then five common titles, then a long run mostly sorted
 * by key. It wraps the ArrayList in an observable list and passes it to setItems, replacing the
 * inherited items.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelTitleCombo extends ZalrotroLabelBlankNoYesCombo {
    

    /**
     * Does nothing beyond calling super, and declares Exception so failures in the superclass
     * constructor propagate to the caller.
     */
    public ZalrotroLabelTitleCombo() throws Exception  {
        super();
    }

    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String,String>> pairs = new ArrayList<>();
        // The empty pair comes first, so the list opens on a choice with no title code.
        pairs.add(new Pair<>("", ""));
        // MISS, MR, MRS, MS and DR are placed ahead of the sorted run and added again at their
        // alphabetical places further down. The list therefore holds two pairs for each of those
        // five keys, with equal values, and its item count is five more than the number of
        // distinct codes.
        pairs.add(new Pair<>("MISS", "Miss"));
        pairs.add(new Pair<>("MR", "Mr"));
        pairs.add(new Pair<>("MRS", "Mrs"));
        pairs.add(new Pair<>("MS", "Ms"));
        pairs.add(new Pair<>("DR", "Doctor"));
        // From here entries follow alphabetical order of key, mostly, with a leading digit sorting
        // first, so 2LT comes ahead of AB. A new title belongs in its sorted place.
        pairs.add(new Pair<>("2LT", "Second Lieutenant"));
        pairs.add(new Pair<>("AB", "Able Seaman"));
        pairs.add(new Pair<>("ABBOT", "Abbot"));
        pairs.add(new Pair<>("AC", "Airman/Aircraftman"));
        pairs.add(new Pair<>("ACM", "Air Chief Marshal"));
        pairs.add(new Pair<>("ADM", "Admiral"));
        // Keys can contain spaces, as in AIR CDRE and ASSOC PROF, and they are stored exactly as
        // written.
        pairs.add(new Pair<>("AIR CDRE", "Air Commodore"));
        pairs.add(new Pair<>("ALDERMAN", "Alderman"));
        pairs.add(new Pair<>("AM", "Air Marshal"));
        pairs.add(new Pair<>("ARCHBISHOP", "Archbishop"));
        pairs.add(new Pair<>("ARCHDEACON", "Archdeacon"));
        pairs.add(new Pair<>("ASSOC PROF", "Associate Professor"));
        pairs.add(new Pair<>("AVM", "Air Vice Marshal"));
        pairs.add(new Pair<>("BARON", "Baron"));
        pairs.add(new Pair<>("BARONESS", "Baroness"));
        pairs.add(new Pair<>("BISHOP", "Bishop"));
        pairs.add(new Pair<>("BR", "Brother"));
        pairs.add(new Pair<>("BRIG", "Brigadier"));
        pairs.add(new Pair<>("CANON", "Canon"));
        pairs.add(new Pair<>("CAPT", "Captain"));
        pairs.add(new Pair<>("CARDINAL", "Cardinal"));
        pairs.add(new Pair<>("CDRE", "Commodore"));
        pairs.add(new Pair<>("CDT", "Cadet"));
        pairs.add(new Pair<>("CHAP", "Chaplain"));
        pairs.add(new Pair<>("CMDR", "Commander"));
        pairs.add(new Pair<>("CMM", "Commissioner"));
        pairs.add(new Pair<>("COL", "Colonel"));
        pairs.add(new Pair<>("CONST", "Constable"));
        pairs.add(new Pair<>("COUNT", "Count"));
        pairs.add(new Pair<>("COUNTESS", "Countess"));
        pairs.add(new Pair<>("CPL", "Corporal"));
        pairs.add(new Pair<>("CPO", "Chief Petty Officer"));
        pairs.add(new Pair<>("DAME", "Dame"));
        pairs.add(new Pair<>("DEACON", "Deacon"));
        pairs.add(new Pair<>("DEACONESS", "Deaconess"));
        pairs.add(new Pair<>("DEAN", "Dean"));
        pairs.add(new Pair<>("DEPUTY SUPT", "Deputy Superintendent"));
        pairs.add(new Pair<>("DR", "Doctor"));
        pairs.add(new Pair<>("DUCHESS", "Duchess"));
        pairs.add(new Pair<>("DUKE", "Duke"));
        pairs.add(new Pair<>("EARL", "Earl"));
        // EF, RF and TF differ from the other titles in that their values end in "for": Executor
        // for, Representative for and Trustee for.
        pairs.add(new Pair<>("EF", "Executor for"));
        pairs.add(new Pair<>("FLGOFF", "Flying Officer"));
        pairs.add(new Pair<>("FLT LT", "Flight Lieutenant"));
        pairs.add(new Pair<>("FR", "Father"));
        pairs.add(new Pair<>("FSGT", "Flight Sergeant"));
        pairs.add(new Pair<>("GEN", "General"));
        pairs.add(new Pair<>("GNR", "Gunner"));
        pairs.add(new Pair<>("GP CAPT", "Group Captain"));
        pairs.add(new Pair<>("HON", "Honourable"));
        pairs.add(new Pair<>("HON JUDGE", "Honourable Judge"));
        pairs.add(new Pair<>("HON JUST", "Honourable Justice"));
        // HRH has a single value that covers both His and Her Royal Highness, joined with a slash.
        pairs.add(new Pair<>("HRH", "His/Her Royal Highness"));
        pairs.add(new Pair<>("INSP", "Inspector"));
        pairs.add(new Pair<>("JUDGE", "Judge"));
        pairs.add(new Pair<>("JUST", "Justice"));
        pairs.add(new Pair<>("LAC", "Leading Aircraftman"));
        pairs.add(new Pair<>("LACW", "Leading Aircraftwoman"));
        pairs.add(new Pair<>("LADY", "Lady"));
        pairs.add(new Pair<>("LBDR", "Lance Bombardier"));
        pairs.add(new Pair<>("LCPL", "Lance Corporal"));
        pairs.add(new Pair<>("LORD", "Lord"));
        pairs.add(new Pair<>("LS", "Leading Seaman"));
        pairs.add(new Pair<>("LT", "Lieutenant"));
        pairs.add(new Pair<>("LT CMDR", "Lieutenant Commander"));
        pairs.add(new Pair<>("LT COL", "Lieutenant Colonel"));
        pairs.add(new Pair<>("LT GEN", "Lieutenant General"));
        pairs.add(new Pair<>("MADAM", "Madam"));
        pairs.add(new Pair<>("MAJ", "Major"));
        pairs.add(new Pair<>("MAJ GEN", "Major General"));
        pairs.add(new Pair<>("MASTER", "Master"));
        pairs.add(new Pair<>("MATRON", "Matron"));
        pairs.add(new Pair<>("MAYOR", "Mayor"));
        pairs.add(new Pair<>("MAYORESS", "Mayoress"));
        pairs.add(new Pair<>("MIDN", "Midshipman"));
        pairs.add(new Pair<>("MISS", "Miss"));
        pairs.add(new Pair<>("MON", "Monsignor"));
        pairs.add(new Pair<>("MOST REV", "Most Reverend"));
        pairs.add(new Pair<>("MR", "Mr"));
        pairs.add(new Pair<>("MRS", "Mrs"));
        pairs.add(new Pair<>("MS", "Ms"));
        pairs.add(new Pair<>("PASTOR", "Pastor"));
        pairs.add(new Pair<>("PATRIARCH", "Patriarch"));
        pairs.add(new Pair<>("PLT OFF", "Pilot Officer"));
        pairs.add(new Pair<>("PO", "Petty Officer"));
        pairs.add(new Pair<>("PRIOR", "Prior"));
        pairs.add(new Pair<>("PROF", "Professor"));
        pairs.add(new Pair<>("PTE", "Private"));
        pairs.add(new Pair<>("RABBI", "Rabbi"));
        pairs.add(new Pair<>("RADM", "Rear Admiral"));
        pairs.add(new Pair<>("RECTOR", "Rector"));
        pairs.add(new Pair<>("REV", "Reverend"));
        pairs.add(new Pair<>("RF", "Representative for"));
        pairs.add(new Pair<>("RT HON", "Right Honourable"));
        pairs.add(new Pair<>("RT REV", "Right Reverend"));
        pairs.add(new Pair<>("RTREV BISHOP", "Right Reverend Bishop"));
        pairs.add(new Pair<>("RT REV MON", "Right Reverend Monsignor"));
        pairs.add(new Pair<>("SBLT", "Sub Lieutenant"));
        pairs.add(new Pair<>("SEN", "Senator"));
        pairs.add(new Pair<>("SGT", "Sergeant"));
        pairs.add(new Pair<>("SIR", "Sir"));
        pairs.add(new Pair<>("SMN", "Seaman"));
        pairs.add(new Pair<>("SNR CONST", "Senior Constable"));
        pairs.add(new Pair<>("SQN LDR", "Squadron Leader"));
        pairs.add(new Pair<>("SR", "Sister"));
        pairs.add(new Pair<>("SSGT", "Staff Sergeant"));
        pairs.add(new Pair<>("SUPR", "Superintendent"));
        pairs.add(new Pair<>("SWAMI", "Swami"));
        pairs.add(new Pair<>("TF", "Trustee for"));
        pairs.add(new Pair<>("VADM", "Vice Admiral"));
        pairs.add(new Pair<>("VERY REV", "Very Reverend"));
        pairs.add(new Pair<>("VICAR", "Vicar"));
        pairs.add(new Pair<>("VISCOUNT", "Viscount"));
        pairs.add(new Pair<>("WG CDR", "Wing Commander"));
        // WO, WO1 and WO2 end the list, and the numbered forms follow the bare WO because the
        // shorter prefix sorts first.
        pairs.add(new Pair<>("WO", "Warrant Officer"));
        pairs.add(new Pair<>("WO1", "Warrant Officer Class 1"));
        pairs.add(new Pair<>("WO2", "Warrant Officer Class 2"));
        // Wrapping with FXCollections.observableArrayList gives setItems the ObservableList it
        // takes, and the local ArrayList goes out of scope when the method returns.
        ObservableList<Pair<String,String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
    
}
