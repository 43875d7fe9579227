/*
 * Supplies the fixed list of country activity choices for a labelled combo box built on
 * ZalrotroLabelBlankNoYesCombo. The constructor only delegates to that parent, and setDefaultItems
 * overrides the parent's method to build 34 key and description pairs, wrap them in an observable
 * list and install them with setItems. Each key is a joined camel-case identifier with no spaces,
 * and each value is the matching spaced description, so code that reads the selection can compare
 * against the key rather than the visible wording.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

/**
 * ZalrotroLabelCountryActivityCodeCombo represents a Country Activity Code combo box, helper combo to get
 * a label including a combo box with country activity choices.
 */
public class ZalrotroLabelCountryActivityCodeCombo extends ZalrotroLabelBlankNoYesCombo {

    
    /**
     * Adds no setup beyond the parent constructor, and it declares Exception, so any caller must
     * catch or pass on that checked exception.
     */
    public ZalrotroLabelCountryActivityCodeCombo() throws Exception {
        super();
    }
    

    /**
     * Sets the default items to show on the created combo box.
     */
    @Override
    public void setDefaultItems() {
        // The list is filled in a fixed order, and that order is kept when it becomes the combo's
        // items.
        ArrayList<Pair<String, String>> items = new ArrayList<>();
        // The empty pair comes first, giving a blank choice ahead of the 33 named activities.
        items.add( new Pair<>( "", "" ));
        // From here the entries run alphabetically by key, for example AdministrativeServices
        // before AdvisoryServices, because "Adm" sorts ahead of "Adv".
        items.add( new Pair<>( "AdministrativeServices", "Administrative services" ));
        items.add( new Pair<>( "AdvisoryServices", "Advisory services" ));
        items.add( new Pair<>( "AssetManagement", "Asset management" ));
        items.add( new Pair<>( "BorrowingAndLending", "Borrowing and lending" ));
        items.add( new Pair<>( "Brokerage", "Brokerage" ));
        items.add( new Pair<>( "CashAndTradeServices", "Cash and trade services" ));
        items.add( new Pair<>( "Construction", "Construction" ));
        items.add( new Pair<>( "CustodyAndTransactionClearingServices", "Custody and transaction clearing services" ));
        items.add( new Pair<>( "Derivatives", "Derivatives" ));
        items.add( new Pair<>( "DistributionAndSaleOfGoods", "Distribution and sale of goods" ));
        items.add( new Pair<>( "FinancingActivities", "Financing activates" ));
        items.add( new Pair<>( "Guarantees", "Guarantees" ));
        items.add( new Pair<>( "InsuranceAndReinsurance", "Insurance and reinsurance" ));
        items.add( new Pair<>( "Leasing", "Leasing" ));
        items.add( new Pair<>( "LicensingOrTransferOfIntellectualProperty", "Licensing or transfer of intellectual property" ));
        items.add( new Pair<>( "Logistics", "Logistics" ));
        items.add( new Pair<>( "ManufacturingAndSaleOfGoods", "Manufacturing and sale of goods" ));
        items.add( new Pair<>( "MediaTelecommunicationsAndInformationServices", "Media, telecommunications and information services" ));
        items.add( new Pair<>( "PrimaryProductionExtractionAndSaleOfGoods", "Primary production/extraction and sale of goods" ));
        items.add( new Pair<>( "PurchaseAndDistributionOfGoods", "Purchase and distribution of goods" ));
        items.add( new Pair<>( "PurchaseAndManufactureOfGoods", "Purchase and manufacture of goods" ));
        // Both halves of a pair may differ in punctuation, as here, where the value uses slashes
        // that the key spells as joined words.
        items.add( new Pair<>( "ReceiptPaymentOfDividendsAndDistributionsFromTrustsAndPartnerships", "Receipt/payment of dividends and distributions from trusts and partnerships" ));
        items.add( new Pair<>( "RetailTrade", "Retail trade" ));
        items.add( new Pair<>( "SalesAndMarketingServices", "Sales and marketing services" ));
        items.add( new Pair<>( "SecuritisationServices", "Securitisation services" ));
        items.add( new Pair<>( "SoftwareAndInformationTechnologyServices", "Software and information technology services" ));
        items.add( new Pair<>( "Superannuation", "Superannuation" ));
        items.add( new Pair<>( "TechnicalServices", "Technical services" ));
        items.add( new Pair<>( "TollManufacturingServices", "Toll manufacturing services" ));
        items.add( new Pair<>( "TreasuryRelatedServices", "Treasury related services" ));
        items.add( new Pair<>( "UnderwritingServices", "Underwriting services" ));
        items.add( new Pair<>( "UtilitiesAndInfrastructure", "Utilities and infrastructure" ));
        // Other is placed last, after UtilitiesAndInfrastructure, and not in its alphabetical
        // place between MediaTelecommunicationsAndInformationServices and
        // PrimaryProductionExtractionAndSaleOfGoods.
        items.add( new Pair<>( "Other", "Other" ));

        // FXCollections.observableArrayList copies the pairs into a new observable list in the
        // same order as they were added above.
        ObservableList<Pair<String, String>> orderedItemsList = FXCollections.observableArrayList( items );
        // Installing this list replaces any items the combo held before with these 34 entries.
        setItems( orderedItemsList );
    }    
    
}
