/*
 * Gives the combo its assessment calculation codes: a blank entry, then deceased estate and inter
 * vivos cases for resident beneficiaries, then the same kinds of cases for non-resident ones.
 * setDefaultItems builds the pairs in an ArrayList, wraps them with
 * FXCollections.observableArrayList and passes them to setItems, so the items appear in exactly
 * the order they are added.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelAssessmentCalculationCodeCombo extends ZalrotroLabelBlankNoYesCombo {

    /**
     * The empty body leaves all setup to the superclass constructor, and the throws clause means
     * every caller must handle Exception.
     */
    public ZalrotroLabelAssessmentCalculationCodeCombo() throws Exception {
    }

    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String, String>> pairs = new ArrayList<>();

        pairs.add(new Pair<>("", ""));
        // Resident codes are not contiguous: they run 11 to 17, 25 to 30, 34 to 37, and then 45,
        // so no single numeric range covers this list.
        pairs.add(new Pair<>("11", "11 = Deceased Estate - Resident beneficiary under a legal disability"));
        pairs.add(new Pair<>("12", "12 = Deceased Estate - Resident beneficiary not under a legal disability"));
        // Some texts, this one among them, end in a space that their keys lack, so comparing a
        // selected text with a trimmed string fails while comparing keys still works.
        pairs.add(new Pair<>("13", "13 = Deceased Estate - Resident company "));
        pairs.add(new Pair<>("14", "14 = Deceased Estate - Resident trustee"));
        pairs.add(new Pair<>("15", "15 = Deceased Estate - No beneficiary entitled and deceased person died < 3 years "));
        pairs.add(new Pair<>("16", "16 = Deceased Estate - No beneficiary entitled and deceased person died => 3 years "));
        pairs.add(new Pair<>("17", "17 = Deceased Estate - Non resident trust "));
        pairs.add(new Pair<>("25", "25 = Inter Vivos - Resident beneficiary - Over 18 years and under legal disability"));
        pairs.add(new Pair<>("26", "26 = Inter Vivos - Resident beneficiary - Receiving excepted income only"));
        pairs.add(new Pair<>("27", "27 = Inter Vivos - Resident beneficiary - Receiving eligible income only"));
        pairs.add(new Pair<>("28", "28 = Inter Vivos - Resident beneficiary - Receiving excepted and eligible income "));
        pairs.add(new Pair<>("29", "29 = Inter Vivos - Resident beneficiary - Receiving income from multiple trusts"));
        pairs.add(new Pair<>("30", "30 = Inter Vivos - Resident beneficiary - Not under legal disability"));
        pairs.add(new Pair<>("34", "34 = Inter Vivos - Resident beneficiary - A company"));
        pairs.add(new Pair<>("35", "35 = Inter Vivos - Resident beneficiary - A trustee"));
        pairs.add(new Pair<>("36", "36 = Inter Vivos Trusts - Resident beneficiary - No Beneficiary entitled to income."));
        pairs.add(new Pair<>("37", "37 = Inter Vivos Trusts - Resident beneficiary - A bankrupt estate or no beneficiary entitled."));
        pairs.add(new Pair<>("45", "45 = Inter Vivos Trusts - Resident beneficiary - A special disability trust."));
        // Non-resident codes start at 111. Some are the resident code plus 100, as 25 becomes 125
        // and 45 becomes 145, but 118 to 120 follow no such offset, so codes must be read from
        // this list rather than computed.
        pairs.add(new Pair<>("111","111 = Deceased Estate - Non Resident beneficiary under a legal disability"));
        pairs.add(new Pair<>("118","118 = Deceased Estate - Non Resident beneficiary not under a legal disability"));
        pairs.add(new Pair<>("119","119 = Deceased Est - Non Resident beneficiary company "));
        pairs.add(new Pair<>("120","120 = Deceased Est - Non Resident beneficiary trustee"));
        pairs.add(new Pair<>("125", "125 = Inter Vivos - Non Resident beneficiary - Over 18 years and under legal disability"));
        pairs.add(new Pair<>("126", "126 = Inter Vivos - Non Resident beneficiary - Receiving excepted income only"));
        pairs.add(new Pair<>("127", "127 = Inter Vivos - Non Resident beneficiary - Receiving eligible income only"));
        pairs.add(new Pair<>("128", "128 = Inter Vivos - Non Resident beneficiary - Receiving excepted and eligible income "));
        pairs.add(new Pair<>("129", "129 = Inter Vivos - Non Resident beneficiary - Receiving income from multiple trusts"));
        // Code 134 names a base rate entity, whereas resident code 34 names a company, so the
        // plus-100 pattern does not carry meaning across.
        pairs.add(new Pair<>("134", "134 = Inter Vivos - Non-Resident beneficiary - A base rate entity"));
        pairs.add(new Pair<>("138", "138 = Inter Vivos - Non Resident beneficiary - Not under legal disability"));
        pairs.add(new Pair<>("139", "139 = Inter Vivos - Non Resident beneficiary - A company"));
        pairs.add(new Pair<>("140", "140 = Inter Vivos - Non Resident beneficiary - A trustee"));
        pairs.add(new Pair<>("145", "145 = Inter Vivos - Non Resident beneficiary - A special disability trust"));

        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
}
