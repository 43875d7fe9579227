/*
 * Builds this combo from an FXML file found beside the class, then supplies a blank entry and four
 * numeric calculation codes through setDefaultItems. The codes are added as 36, 37, 15, 16, and
 * the list keeps that insertion order rather than numeric order.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.util.Pair;

public class ZalrotroLabelCGTAssessmentCalculationCodeCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelCGTAssessmentCalculationCodeCombo() throws Exception {
        FXMLLoader fxmlLoader = new FXMLLoader(this.getClass().getResource("taxReturnTRT0007CGTCodeCombo.fxml"));
        // setRoot must come before load because the FXML builds into this existing object instead
        // of creating a new root; load throws if the file is missing or malformed, and the
        // constructor passes that on.
        fxmlLoader.setRoot(this);
        fxmlLoader.load();
    }

    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String, String>> pairs = new ArrayList<>();

        pairs.add(new Pair<>("", ""));
        pairs.add(new Pair<>("36", "36 = Resident trustee's choice to be assessed to a capital gain on behalf of a beneficiary where section 99A applies."));
        pairs.add(new Pair<>("37", "37 = Resident trustee's choice to be assessed to a capital gain on behalf of a beneficiary where section 99 applies."));
        pairs.add(new Pair<>("15", "15 = Resident trustee's choice to be assessed to a capital gain on behalf of a beneficiary where the deceased person died less than three years before the end of the income year."));
        pairs.add(new Pair<>("16", "16 = Resident trustee's choice to be assessed to a capital gain on behalf of a beneficiary where the deceased person died three years or more before the end of the income year."));

        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
}
