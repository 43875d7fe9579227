/*
 * Gives the combo a blank entry and eighteen investment type names, with each name used as both
 * key and text, and passes them to setItems as an observable list.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

public class ZalrotroLabelAssetsInvestmentTypeCombo extends ZalrotroLabelBlankNoYesCombo {

    public ZalrotroLabelAssetsInvestmentTypeCombo() throws Exception {
    }

    @Override
    public void setDefaultItems() {
        ArrayList<Pair<String, String>> pairs = new ArrayList<>();

        pairs.add(new Pair<>("", ""));
        // Names are added in alphabetical order and the observable list keeps that order. Keys are
        // the full names with spaces, so the selected key is, for example, "Shares Margin Lending"
        // rather than a short code.
        pairs.add(new Pair<>("Bonds", "Bonds"));
        pairs.add(new Pair<>("Bonds Other", "Bonds Other"));
        pairs.add(new Pair<>("Convertible", "Convertible"));
        pairs.add(new Pair<>("Converting Preference", "Converting Preference"));
        pairs.add(new Pair<>("Instalment Receipts", "Instalment Receipts"));
        pairs.add(new Pair<>("Loans", "Loans"));
        // The five Managed Fund Trust names share one prefix and differ only in their last words,
        // such as "Insurance Bonds" against "Friendly Society Bonds", so any prefix match must go
        // past the shared part.
        pairs.add(new Pair<>("Managed Fund Trust Allocated pensions & Annuities", "Managed Fund Trust Allocated pensions & Annuities"));
        pairs.add(new Pair<>("Managed Fund Trust Friendly Society Bonds", "Managed Fund Trust Friendly Society Bonds"));
        pairs.add(new Pair<>("Managed Fund Trust Insurance Bonds", "Managed Fund Trust Insurance Bonds"));
        pairs.add(new Pair<>("Managed Fund Trust Other", "Managed Fund Trust Other"));
        pairs.add(new Pair<>("Managed Fund Trust Superannuation", "Managed Fund Trust Superannuation"));
        pairs.add(new Pair<>("Other", "Other"));
        pairs.add(new Pair<>("Securities Lending", "Securities Lending"));
        pairs.add(new Pair<>("Shares Capital Protected", "Shares Capital Protected"));
        pairs.add(new Pair<>("Shares Margin Lending", "Shares Margin Lending"));
        pairs.add(new Pair<>("Shares Other", "Shares Other"));
        pairs.add(new Pair<>("Stapled Securities", "Stapled Securities"));
        pairs.add(new Pair<>("Warrants", "Warrants"));

        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
        setItems(ol);
    }
}
