/*
 * Builds an editable combo box of occupation entries, placed in a ZalrotroLabelAbstractPane, whose
 * drop-down list narrows as the user types. The constructor sets up how the combo draws and
 * converts its Pair items, builds the fixed list of key and label pairs, and passes it to
 * setItems. setItems wraps that list in a FilteredList and attaches the typing filter. Callers
 * choose an entry by key through setZalrotroElementValue or setComboId, which apply the change
 * later on the JavaFX thread, and read the key back through getZalrotroElementValue. Value changes
 * reach one replaceable listener plus any listeners added through addValueChangeListener.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelAbstractPane;

import java.util.ArrayList;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Control;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.util.Callback;
import javafx.util.Pair;
import javafx.util.StringConverter;

/**
 * Each item is a Pair whose key is the six-character code that callers store and look up, and
 * whose value is the text the user sees and types against. The combo holds the items through a
 * FilteredList, so what the user sees is always a subset of the full list. The selection index
 * counts positions in that filtered view, not in the full list.
 */
public class ZalrotroLabelOccupationCode2018Autocomplete extends ZalrotroLabelAbstractPane
{

    /**
     * Declared with the raw ComboBox type, so every read of its value, selection or items in this
     * class comes back untyped and is cast to Pair<String, String> by hand. Those casts are
     * unchecked. They hold only while every item comes from a list of Pair, which is the one type
     * setItems accepts. Subclasses can reach the combo directly through this protected field.
     */
    protected javafx.scene.control.ComboBox zalrotroCombo;
    /**
     * Stays null until setItems runs. The constructor calls setItems as its last step, so the
     * field is set once construction finishes. The converter's fromString, setComboId and the
     * typing filter all read this field when they run, not when they were created. They therefore
     * always work on whichever list the most recent setItems call installed.
     */
    protected FilteredList<Pair<String, String>> filteredItems;


    /**
     * Holds at most one caller listener. The permanent value listener added in the constructor
     * forwards each change to it. Null, the starting value, means changes are simply not
     * forwarded. setSingleComboChangeListener replaces it, unlike addValueChangeListener, which
     * adds listeners that pile up.
     */
    private ChangeListener<Pair<String, String>> changeListener = null;

    /**
     * The order of steps matters. The cell factory and converter are installed before any items
     * exist, and setItems runs last because it needs the finished list to build filteredItems.
     * Nothing in the constructor throws a checked exception, but the throws clause still forces
     * every caller to handle Exception.
     */
    public ZalrotroLabelOccupationCode2018Autocomplete() throws Exception
    {
        // The combo is the only control this pane creates. getControl returns the same instance,
        // so code outside reaches it through that method.
        zalrotroCombo = new ComboBox();
        // Adds a CSS style class, so stylesheets can target this combo by class name. The class
        // has no effect unless a loaded stylesheet defines rules for it.
        zalrotroCombo.getStyleClass().add("zalrotroPaneCombo");

        // The combo is added to the pane's children before it is configured. Settings applied
        // afterwards still take effect, because they change the same live control.
        getChildren().add(zalrotroCombo);

        Callback<ListView<Pair<String, String>>, ListCell<Pair<String, String>>> cellFactory = new Callback<ListView<Pair<String, String>>, ListCell<Pair<String, String>>>()
        {
            @Override
            public ListCell<Pair<String, String>> call(ListView<Pair<String, String>> listView)
            {
                // Each call returns a fresh cell. JavaFX reuses cells as the popup scrolls, so
                // updateItem may be called many times on one cell with different items, or with
                // none.
                ListCell<Pair<String, String>> cell = new ListCell<Pair<String, String>>()
                {
                    @Override
                    protected void updateItem(Pair<String, String> t, boolean bln)
                    {
                        // Calling super first lets ListCell update its own item and empty state
                        // before the text is set. Leaving it out would leave the cell's item and
                        // empty flag out of step with what it displays.
                        super.updateItem(t, bln);
                        // The empty flag, bln, is ignored, and a null item is treated as empty.
                        // With the list built here no item is null, so null reaches this branch
                        // only for cells with nothing to show.
                        if (t != null)
                        {
                            // The value already holds the key and the title (for example "111311 -
                            // COUNCILLOR"), so the row shows both without building any text here.
                            setText((String) t.getValue());
                        }
                        else
                        {
                            // Clearing the text matters because cells are reused. Without it, a
                            // cell scrolled past the end of the list, or emptied by the filter,
                            // would keep showing its previous entry.
                            setText(null);
                        }
                    }

                };
                return cell;
            }
        };

        // The converter links the editable text field to Pair values. toString supplies the editor
        // text when a value is set, and fromString turns typed text back into a Pair when the edit
        // is committed. Both work only on the value, so the key is never typed or shown on its
        // own.
        zalrotroCombo.setConverter(new StringConverter<Pair<String, String>>()
        {
            @Override
            public String toString(Pair<String, String> t)
            {
                // A null value, as after setComboId(null) or an unmatched id, becomes an empty
                // editor rather than the word "null". Empty text in turn makes the typing filter
                // show every entry.
                if (t != null)
                {
                    String text = (String) t.getValue();
                    return text;
                }

                // Returning "" instead of null keeps the editor text non-null, which the filter
                // and the selection check in setItems rely on to compare text.
                return "";
            }

            @Override
            public Pair<String, String> fromString(String text)
            {
                // The search runs over filteredItems, which is the filtered view, not the full
                // list. Text that matches an entry the current filter hides will not be found.
                // Typing the full value of an entry always keeps that entry visible, because a
                // value contains itself.
                for (Pair<String, String> t : filteredItems)
                {
                    String value = t.getValue();
                    if (value != null && value.equals(text))
                    {
                        return t;
                    }
                }

                // The failure is reported only on standard output; nothing is thrown. The null
                // returned becomes the combo's value, which clears it, and getZalrotroElementValue
                // will then fall back to the selected item, if any.
                System.out.println("Error, returning null from fromString pair select.");
                // When several items had the same value, the first one in list order would be
                // returned. The loop stops at the first equal value.
                return null;
            }

        });

        // The button cell is made by the same factory, so the closed combo shows the selected
        // Pair's value, just as the popup rows do. Without it the button area would fall back to
        // the default cell rendering instead of the value.
        zalrotroCombo.setButtonCell((ListCell<Pair<String, String>>) cellFactory.call(null));
        // Popup rows are drawn by this factory. Each visible row gets its own cell from the call
        // method above.
        zalrotroCombo.setCellFactory(cellFactory);

        // Editing must be on for the editor text field, and so for the typing filter in setItems,
        // to be used. Otherwise the combo would allow picking from the list only.
        zalrotroCombo.setEditable(true);




        // This listener is permanent and added once, here. It lets setSingleComboChangeListener
        // swap the target at any time without adding or removing listeners on the property itself.
        zalrotroCombo.valueProperty().addListener(new ChangeListener<Pair<String, String>>()
        {
            @Override
            public void changed(ObservableValue<? extends Pair<String, String>> observable, Pair<String, String> oldValue, Pair<String, String> newValue)
            {
                // The field is read at the time of each change, so a listener set after
                // construction still receives later changes, and setting the field to null stops
                // forwarding straight away.
                if (changeListener != null)
                {
                    // The original observable and both values are passed through unchanged, so the
                    // caller sees the same old and new Pairs, or nulls, that the value property
                    // reported.
                    changeListener.changed(observable, oldValue, newValue);
                }
            }
        });

        // The list is built in memory and wrapped only at the end. Position in this list equals
        // the index used by setComboId once the filter is reset: the blank entry is index 0 and
        // "111111" is index 1.
        ArrayList<Pair<String, String>> pairs = new ArrayList<>();
        // Blank first entry, so the user can choose "no occupation". Selecting it makes
        // getZalrotroElementValue return "" rather than null.
        pairs.add(new Pair<>("", ""));
        // Every entry follows one pattern: the key, then " - ", then the title, as the value.
        // Because the filter searches the value, typing digits matches keys as well as titles, so
        // "councillor" and "111311" both keep the 111311 entry. Only the key is returned by
        // getZalrotroElementValue and compared by setComboId.
        pairs.add(new Pair<>("111111", "111111 - CHIEF EXECUTIVE OFFICER"));
        pairs.add(new Pair<>("111211", "111211 - CORPORATE GENERAL MANAGER"));
        // Titles may contain " - " themselves, so a value can hold the separator several times.
        // The key must be read from the Pair's key, never obtained by splitting the value at the
        // first separator. No code here splits values.
        pairs.add(new Pair<>("111212", "111212 - AIR FORCE OFFICER - SENIOR OFFICER"));
        pairs.add(new Pair<>("111311", "111311 - COUNCILLOR"));
        pairs.add(new Pair<>("111312", "111312 - MEMBER OF PARLIAMENT"));
        // A filter matches anywhere in the value, not only at the start. Typing "1113" keeps the
        // 111311, 111312 and 111399 entries, and also any other value with "1113" inside it, such
        // as "211113 - ARTIST - VARIETY".
        pairs.add(new Pair<>("111399", "111399 - STATE GOVERNOR"));
        pairs.add(new Pair<>("121111", "121111 - AQUACULTURE FARMER OR FARM OVERSEER"));
        pairs.add(new Pair<>("121211", "121211 - COTTON GROWER"));
        pairs.add(new Pair<>("121212", "121212 - FARM OVERSEER - FLOWERS"));
        pairs.add(new Pair<>("121213", "121213 - FARM OVERSEER - FRUIT OR NUTS"));
        pairs.add(new Pair<>("121214", "121214 - FARM OVERSEER - GRAIN, OILSEED OR PASTURE"));
        pairs.add(new Pair<>("121215", "121215 - FARM OVERSEER - GRAPES"));
        pairs.add(new Pair<>("121216", "121216 - FARM OVERSEER - MIXED CROP"));
        pairs.add(new Pair<>("121217", "121217 - FARM OVERSEER - SUGAR CANE"));
        pairs.add(new Pair<>("121218", "121218 - FARM OVERSEER - TURF"));
        pairs.add(new Pair<>("121221", "121221 - FARM OVERSEER - VEGETABLES"));
        pairs.add(new Pair<>("121299", "121299 - FARM OVERSEER - OTHER CROP"));
        pairs.add(new Pair<>("121311", "121311 - APIARIST"));
        pairs.add(new Pair<>("121312", "121312 - BEEF CATTLE FARMER OR FARM OVERSEER"));
        pairs.add(new Pair<>("121313", "121313 - DAIRY CATTLE FARMER OR FARM OVERSEER"));
        pairs.add(new Pair<>("121314", "121314 - DEER FARMER OR FARM OVERSEER"));
        pairs.add(new Pair<>("121315", "121315 - FARM OVERSEER - GOATS"));
        pairs.add(new Pair<>("121316", "121316 - HORSE BREEDER"));
        pairs.add(new Pair<>("121317", "121317 - FARM OVERSEER - MIXED LIVESTOCK"));
        pairs.add(new Pair<>("121318", "121318 - FARM OVERSEER - PIGS"));
        pairs.add(new Pair<>("121321", "121321 - FARM OVERSEER - POULTRY"));
        pairs.add(new Pair<>("121322", "121322 - FARM OVERSEER - SHEEP"));
        pairs.add(new Pair<>("121399", "121399 - FARM OVERSEER - OTHER LIVESTOCK"));
        pairs.add(new Pair<>("121411", "121411 - FARM OVERSEER - GRAIN AND LIVESTOCK"));
        pairs.add(new Pair<>("131112", "131112 - DIRECTOR - SALES"));
        pairs.add(new Pair<>("131113", "131113 - ADVERTISING DIRECTOR"));
        pairs.add(new Pair<>("131114", "131114 - MANAGER - PUBLIC RELATIONS"));
        pairs.add(new Pair<>("132111", "132111 - CORPORATE SERVICES MANAGER"));
        pairs.add(new Pair<>("132211", "132211 - FINANCE MANAGER"));
        pairs.add(new Pair<>("132311", "132311 - HUMAN RESOURCE MANAGER"));
        pairs.add(new Pair<>("132411", "132411 - MANAGER - POLICY AND PLANNING"));
        pairs.add(new Pair<>("132511", "132511 - MANAGER - RESEARCH AND DEVELOPMENT"));
        pairs.add(new Pair<>("133111", "133111 - BUILDER - CONSTRUCTION PROJECT MANAGER"));
        pairs.add(new Pair<>("133112", "133112 - BUILDER - PROFESSIONAL"));
        pairs.add(new Pair<>("133211", "133211 - ENGINEER - ENGINEERING MANAGER"));
        pairs.add(new Pair<>("133311", "133311 - EXPORTER"));
        pairs.add(new Pair<>("133312", "133312 - DIRECTOR - WHOLESALING COMPANY"));
        pairs.add(new Pair<>("133411", "133411 - FACTORY MANAGER"));
        pairs.add(new Pair<>("133511", "133511 - FORESTRY PRODUCTION MANAGER"));
        pairs.add(new Pair<>("133512", "133512 - DIRECTOR - MANUFACTURING COMPANY"));
        pairs.add(new Pair<>("133513", "133513 - MANAGER - MINING PRODUCTION"));
        pairs.add(new Pair<>("133611", "133611 - MANAGER - SUPPLY AND DISTRIBUTION"));
        pairs.add(new Pair<>("133612", "133612 - PROCUREMENT MANAGER"));
        pairs.add(new Pair<>("134111", "134111 - CHILD CARE CENTRE DIRECTOR"));
        pairs.add(new Pair<>("134211", "134211 - ADMINISTRATOR - MEDICAL"));
        pairs.add(new Pair<>("134212", "134212 - DIRECTOR - NURSING"));
        pairs.add(new Pair<>("134213", "134213 - MANAGER - PRIMARY HEALTH ORGANISATION"));
        pairs.add(new Pair<>("134214", "134214 - MANAGER - WELFARE CENTRE"));
        pairs.add(new Pair<>("134299", "134299 - HEALTH AND WELFARE SERVICE MANAGER - OTHER"));
        pairs.add(new Pair<>("134311", "134311 - SCHOOL PRINCIPAL"));
        pairs.add(new Pair<>("134411", "134411 - FACULTY HEAD"));
        pairs.add(new Pair<>("134412", "134412 - MANAGER - REGIONAL EDUCATION"));
        pairs.add(new Pair<>("134499", "134499 - REGISTRAR - TAFE"));
        // Typing "chief" keeps entries whose titles contain it, such as 111111 CHIEF EXECUTIVE
        // OFFICER and this 135111 entry. The lowercase text matches because both sides are
        // lowercased before the comparison.
        pairs.add(new Pair<>("135111", "135111 - CHIEF INFORMATION OFFICER"));
        pairs.add(new Pair<>("135112", "135112 - COMPUTING PROFESSIONAL - PROJECT MANAGER"));
        pairs.add(new Pair<>("135199", "135199 - COMPUTING PROFESSIONAL - OTHER MANAGER"));
        pairs.add(new Pair<>("139111", "139111 - AIR FORCE JUNIOR OFFICER"));
        pairs.add(new Pair<>("139112", "139112 - COMMISSIONED FIRE OFFICER"));
        pairs.add(new Pair<>("139113", "139113 - COMMISSIONED POLICE OFFICER"));
        pairs.add(new Pair<>("139211", "139211 - AIR FORCE OFFICER - SENIOR NON-COMMISSIONED OFFICER"));
        pairs.add(new Pair<>("139911", "139911 - ADMINISTRATOR - ARTS"));
        pairs.add(new Pair<>("139912", "139912 - ENVIRONMENTAL MANAGER"));
        pairs.add(new Pair<>("139913", "139913 - LABORATORY MANAGER"));
        pairs.add(new Pair<>("139914", "139914 - MANAGER - QUALITY ASSURANCE"));
        pairs.add(new Pair<>("139915", "139915 - ADMINISTRATOR - SPORTS"));
        pairs.add(new Pair<>("139999", "139999 - AMBASSADOR"));
        pairs.add(new Pair<>("141111", "141111 - CAFE MANAGER"));
        pairs.add(new Pair<>("141211", "141211 - CARAVAN PARK MANAGER"));
        pairs.add(new Pair<>("141311", "141311 - HOTEL MANAGER"));
        pairs.add(new Pair<>("141411", "141411 - CLUB LICENSEE"));
        pairs.add(new Pair<>("141911", "141911 - BED AND BREAKFAST OWNER OPERATOR"));
        pairs.add(new Pair<>("141912", "141912 - MANAGER - RETIREMENT VILLAGE"));
        pairs.add(new Pair<>("141999", "141999 - HOSTEL MANAGER"));
        pairs.add(new Pair<>("142111", "142111 - MANAGER - RETAIL STORE"));
        pairs.add(new Pair<>("142112", "142112 - ANTIQUE DEALER"));
        pairs.add(new Pair<>("142113", "142113 - BETTING AGENCY MANAGER"));
        pairs.add(new Pair<>("142114", "142114 - BEAUTY SALON MANAGER"));
        pairs.add(new Pair<>("142115", "142115 - MANAGER - POST OFFICE"));
        pairs.add(new Pair<>("142116", "142116 - MANAGER - TRAVEL AGENCY"));
        pairs.add(new Pair<>("149111", "149111 - AMUSEMENT CENTRE MANAGER"));
        pairs.add(new Pair<>("149112", "149112 - FITNESS CENTRE MANAGER"));
        pairs.add(new Pair<>("149113", "149113 - MANAGER - SPORTS CENTRE"));
        pairs.add(new Pair<>("149211", "149211 - CALL CENTRE MANAGER"));
        pairs.add(new Pair<>("149212", "149212 - CLIENT SERVICE MANAGER"));
        pairs.add(new Pair<>("149311", "149311 - CONFERENCE AND EVENT ORGANISER"));
        pairs.add(new Pair<>("149411", "149411 - FLEET MANAGER"));
        pairs.add(new Pair<>("149412", "149412 - MANAGER - RAILWAY STATION"));
        pairs.add(new Pair<>("149413", "149413 - BUS - OWNER-DRIVER"));
        pairs.add(new Pair<>("149911", "149911 - BOARDING KENNEL OR CATTERY OPERATOR"));
        pairs.add(new Pair<>("149912", "149912 - CINEMA MANAGER"));
        pairs.add(new Pair<>("149913", "149913 - FACILITIES MANAGER"));
        pairs.add(new Pair<>("149914", "149914 - BANK MANAGER"));
        pairs.add(new Pair<>("149915", "149915 - EQUIPMENT HIRE MANAGER"));
        pairs.add(new Pair<>("149999", "149999 - BROTHEL KEEPER"));
        pairs.add(new Pair<>("211111", "211111 - ACTOR"));
        pairs.add(new Pair<>("211112", "211112 - CHOREOGRAPHER"));
        pairs.add(new Pair<>("211113", "211113 - ARTIST - VARIETY"));
        pairs.add(new Pair<>("211199", "211199 - DISC JOCKEY - NIGHTCLUB"));
        pairs.add(new Pair<>("211211", "211211 - COMPOSER"));
        pairs.add(new Pair<>("211212", "211212 - CONDUCTOR - MUSIC"));
        pairs.add(new Pair<>("211213", "211213 - BAND MEMBER"));
        pairs.add(new Pair<>("211214", "211214 - MUSICIAN - SINGER"));
        pairs.add(new Pair<>("211299", "211299 - MUSIC RESEARCHER"));
        pairs.add(new Pair<>("211311", "211311 - ARTIST - PHOTOGRAPHER"));
        pairs.add(new Pair<>("211411", "211411 - ARTIST - PAINTER"));
        pairs.add(new Pair<>("211412", "211412 - ARTIST - POTTER OR CERAMIC"));
        pairs.add(new Pair<>("211413", "211413 - ARTIST - SCULPTOR"));
        pairs.add(new Pair<>("211499", "211499 - ARTIST - OTHER VISUAL"));
        pairs.add(new Pair<>("212111", "212111 - ARTISTIC DIRECTOR"));
        pairs.add(new Pair<>("212112", "212112 - ART DIRECTOR - PUBLISHING OR ADVERTISING"));
        pairs.add(new Pair<>("212113", "212113 - ANNOUNCER - RADIO"));
        pairs.add(new Pair<>("212114", "212114 - ANNOUNCER - TELEVISION"));
        pairs.add(new Pair<>("212211", "212211 - AUTHOR"));
        pairs.add(new Pair<>("212212", "212212 - BOOK EDITOR"));
        pairs.add(new Pair<>("212311", "212311 - ART DIRECTOR - FILM, TELEVISION OR STAGE"));
        pairs.add(new Pair<>("212312", "212312 - DIRECTOR - FILM, TELEVISION, RADIO OR STAGE"));
        pairs.add(new Pair<>("212313", "212313 - DIRECTOR - OF PHOTOGRAPHY"));
        pairs.add(new Pair<>("212314", "212314 - DIRECTOR - FILM AND VIDEO EDITOR"));
        pairs.add(new Pair<>("212315", "212315 - DIRECTOR - TELEVISION OR RADIO PROGRAM"));
        pairs.add(new Pair<>("212316", "212316 - MANAGER - STAGE"));
        pairs.add(new Pair<>("212317", "212317 - DIRECTOR - TECHNICAL - FILM, TELEVISION, RADIO OR STAGE"));
        pairs.add(new Pair<>("212318", "212318 - MANAGER - VIDEO PRODUCTION"));
        pairs.add(new Pair<>("212399", "212399 - CASTING DIRECTOR"));
        pairs.add(new Pair<>("212411", "212411 - COPYWRITER"));
        pairs.add(new Pair<>("212412", "212412 - ASSOCIATE EDITOR"));
        pairs.add(new Pair<>("212413", "212413 - JOURNALIST (INCLUDING CADET) - PRINT"));
        pairs.add(new Pair<>("212414", "212414 - JOURNALIST (INCLUDING CADET) - RADIO"));
        pairs.add(new Pair<>("212415", "212415 - JOURNALIST (INCLUDING CADET) - TECHNICAL WRITER"));
        pairs.add(new Pair<>("212416", "212416 - JOURNALIST (INCLUDING CADET) - TELEVISION"));
        // String.contains matches literal text, not a pattern, so typing "(including" keeps the
        // five JOURNALIST (INCLUDING CADET) entries. Brackets and other punctuation have no
        // special meaning here.
        pairs.add(new Pair<>("212499", "212499 - JOURNALIST (INCLUDING CADET) - WEB OR ONLINE"));
        pairs.add(new Pair<>("221111", "221111 - ACCOUNTANT"));
        pairs.add(new Pair<>("221112", "221112 - MANAGEMENT ACCOUNTANT"));
        pairs.add(new Pair<>("221113", "221113 - AGENT - TAX"));
        pairs.add(new Pair<>("221211", "221211 - COMPANY SECRETARY - CORPORATE GOVERNANCE"));
        pairs.add(new Pair<>("221212", "221212 - ANALYST - FINANCIAL RISK"));
        pairs.add(new Pair<>("221213", "221213 - AUDITOR - EXTERNAL"));
        pairs.add(new Pair<>("221214", "221214 - AUDITOR - INTERNAL"));
        pairs.add(new Pair<>("222111", "222111 - BROKER - COMMODITIES"));
        pairs.add(new Pair<>("222112", "222112 - BROKER - FINANCE"));
        pairs.add(new Pair<>("222113", "222113 - BROKER - INSURANCE"));
        pairs.add(new Pair<>("222199", "222199 - BROKER - INVESTMENT"));
        pairs.add(new Pair<>("222211", "222211 - SECURITIES AND FINANCE DEALER"));
        pairs.add(new Pair<>("222212", "222212 - BROKER - FUTURES TRADER"));
        pairs.add(new Pair<>("222213", "222213 - BROKER - STOCKS"));
        pairs.add(new Pair<>("222299", "222299 - ANALYST - EQUITIES"));
        pairs.add(new Pair<>("222311", "222311 - FINANCIAL ADVISER"));
        pairs.add(new Pair<>("222312", "222312 - FINANCIAL INVESTMENT MANAGER"));
        pairs.add(new Pair<>("223111", "223111 - HUMAN RESOURCE OFFICER"));
        pairs.add(new Pair<>("223112", "223112 - RECRUITMENT CONSULTANT"));
        pairs.add(new Pair<>("223113", "223113 - INDUSTRIAL RELATIONS OFFICER"));
        pairs.add(new Pair<>("223211", "223211 - COMPUTING PROFESSIONAL - TRAINER"));
        pairs.add(new Pair<>("223311", "223311 - STAFF DEVELOPMENT OFFICER"));
        pairs.add(new Pair<>("224111", "224111 - ACTUARY"));
        pairs.add(new Pair<>("224112", "224112 - MATHEMATICIAN"));
        pairs.add(new Pair<>("224113", "224113 - STATISTICIAN"));
        pairs.add(new Pair<>("224211", "224211 - ARCHIVIST"));
        pairs.add(new Pair<>("224212", "224212 - CURATOR - GALLERY OR MUSEUM"));
        pairs.add(new Pair<>("224213", "224213 - HEALTH INFORMATION MANAGER"));
        pairs.add(new Pair<>("224214", "224214 - ADMINISTRATOR - RECORDS"));
        pairs.add(new Pair<>("224311", "224311 - ECONOMIST"));
        pairs.add(new Pair<>("224411", "224411 - INTELLIGENCE OFFICER"));
        pairs.add(new Pair<>("224412", "224412 - POLICY OFFICER"));
        pairs.add(new Pair<>("224511", "224511 - LAND ECONOMIST"));
        pairs.add(new Pair<>("224512", "224512 - VALUER"));
        pairs.add(new Pair<>("224611", "224611 - LIBRARIAN"));
        pairs.add(new Pair<>("224711", "224711 - ANALYST - BUSINESS"));
        pairs.add(new Pair<>("224712", "224712 - ANALYST - INDUSTRY"));
        pairs.add(new Pair<>("224911", "224911 - ELECTORATE OFFICER"));
        pairs.add(new Pair<>("224912", "224912 - LIAISON OFFICER"));
        pairs.add(new Pair<>("224913", "224913 - AGENT - MIGRATION"));
        pairs.add(new Pair<>("224914", "224914 - PATENTS EXAMINER"));
        pairs.add(new Pair<>("224999", "224999 - ELECTORAL OFFICER"));
        pairs.add(new Pair<>("225111", "225111 - ADVERTISING SPECIALIST"));
        pairs.add(new Pair<>("225112", "225112 - ANALYST - MARKET RESEARCH"));
        pairs.add(new Pair<>("225113", "225113 - BUSINESS DEVELOPMENT OFFICER - MARKETING"));
        pairs.add(new Pair<>("225211", "225211 - COMPUTING PROFESSIONAL - ACCOUNT MANAGER"));
        pairs.add(new Pair<>("225212", "225212 - COMPUTING PROFESSIONAL - BUSINESS DEVELOPMENT MANAGER"));
        pairs.add(new Pair<>("225213", "225213 - COMPUTER SALES REPRESENTATIVE"));
        pairs.add(new Pair<>("225311", "225311 - COMMUNICATIONS OFFICER - PUBLIC RELATIONS"));
        pairs.add(new Pair<>("225411", "225411 - COMPANY REP. - INDUSTRIAL"));
        pairs.add(new Pair<>("225412", "225412 - COMPANY REP. - MEDICAL AND PHARMACEUTICAL PRODUCTS"));
        pairs.add(new Pair<>("225499", "225499 - SALES REPRESENTATIVE - OTHER TECHNICAL PRODUCTS"));
        pairs.add(new Pair<>("231111", "231111 - AEROPLANE PILOT"));
        pairs.add(new Pair<>("231112", "231112 - AIR TRAFFIC CONTROLLER"));
        pairs.add(new Pair<>("231113", "231113 - FLYING INSTRUCTOR"));
        pairs.add(new Pair<>("231114", "231114 - HELICOPTER PILOT"));
        pairs.add(new Pair<>("231199", "231199 - AIR SAFETY INSPECTOR OR INVESTIGATOR"));
        pairs.add(new Pair<>("231211", "231211 - MASTER FISHER"));
        pairs.add(new Pair<>("231212", "231212 - ENGINEER - MARINE"));
        pairs.add(new Pair<>("231213", "231213 - PILOT - SHIP"));
        pairs.add(new Pair<>("231214", "231214 - MARINE NAVIGATOR"));
        pairs.add(new Pair<>("231215", "231215 - ENGINEER - MARINE ENGINEER SURVEYOR"));
        pairs.add(new Pair<>("231299", "231299 - MANAGER - MARINE CERTIFICATION AND SURVEILLANCE"));
        pairs.add(new Pair<>("232111", "232111 - ARCHITECT"));
        pairs.add(new Pair<>("232112", "232112 - LANDSCAPE ARCHITECT"));
        pairs.add(new Pair<>("232212", "232212 - SURVEYOR"));
        pairs.add(new Pair<>("232213", "232213 - CARTOGRAPHER"));
        pairs.add(new Pair<>("232214", "232214 - GEOGRAPHIC INFORMATION SYSTEMS MANAGER"));
        pairs.add(new Pair<>("232311", "232311 - CLOTHING DESIGNER"));
        pairs.add(new Pair<>("232312", "232312 - DESIGNER - FURNITURE"));
        pairs.add(new Pair<>("232313", "232313 - DESIGNER - JEWELLERY"));
        pairs.add(new Pair<>("232411", "232411 - DESIGNER - GRAPHIC"));
        pairs.add(new Pair<>("232412", "232412 - ILLUSTRATOR"));
        pairs.add(new Pair<>("232413", "232413 - DESIGNER - MULTIMEDIA"));
        pairs.add(new Pair<>("232414", "232414 - DESIGNER - WEB"));
        pairs.add(new Pair<>("232511", "232511 - DESIGNER - INTERIOR"));
        pairs.add(new Pair<>("232611", "232611 - PLANNER - TOWN"));
        pairs.add(new Pair<>("233111", "233111 - CHEMICAL ENGINEER"));
        pairs.add(new Pair<>("233112", "233112 - ENGINEER - MATERIALS"));
        pairs.add(new Pair<>("233211", "233211 - CIVIL ENGINEER"));
        pairs.add(new Pair<>("233212", "233212 - ENGINEER - GEOTECHNICAL"));
        pairs.add(new Pair<>("233213", "233213 - QUANTITY SURVEYOR"));
        pairs.add(new Pair<>("233214", "233214 - ENGINEER - STRUCTURAL"));
        pairs.add(new Pair<>("233215", "233215 - ENGINEER - TRANSPORT"));
        pairs.add(new Pair<>("233311", "233311 - ELECTRICAL ENGINEER"));
        pairs.add(new Pair<>("233411", "233411 - ELECTRONICS ENGINEER"));
        pairs.add(new Pair<>("233511", "233511 - ENGINEER - INDUSTRIAL"));
        pairs.add(new Pair<>("233512", "233512 - ENGINEER - MECHANICAL"));
        pairs.add(new Pair<>("233513", "233513 - ENGINEER - PRODUCTION OR PLANT"));
        pairs.add(new Pair<>("233611", "233611 - ENGINEER - MINING"));
        pairs.add(new Pair<>("233612", "233612 - ENGINEER - PETROLEUM"));
        pairs.add(new Pair<>("233911", "233911 - AERONAUTICAL ENGINEER"));
        pairs.add(new Pair<>("233912", "233912 - AGRICULTURAL ENGINEER"));
        pairs.add(new Pair<>("233913", "233913 - BIOMEDICAL ENGINEER"));
        pairs.add(new Pair<>("233914", "233914 - ENGINEER - ENGINEERING TECHNOLOGIST"));
        pairs.add(new Pair<>("233915", "233915 - ENGINEER - ENVIRONMENTAL"));
        pairs.add(new Pair<>("233916", "233916 - ENGINEER - NAVAL ARCHITECT"));
        pairs.add(new Pair<>("233999", "233999 - ENGINEER - OTHER PROFESSIONAL"));
        pairs.add(new Pair<>("234111", "234111 - AGRICULTURAL FIELD OFFICER"));
        pairs.add(new Pair<>("234112", "234112 - AGRICULTURAL SCIENTIST"));
        pairs.add(new Pair<>("234113", "234113 - ECOLOGIST - FORESTRY"));
        pairs.add(new Pair<>("234211", "234211 - CHEMIST - INDUSTRIAL OR RESEARCH"));
        pairs.add(new Pair<>("234212", "234212 - FOOD TECHNOLOGIST"));
        pairs.add(new Pair<>("234213", "234213 - WINE MAKER"));
        pairs.add(new Pair<>("234311", "234311 - CONSERVATION OFFICER"));
        pairs.add(new Pair<>("234312", "234312 - ENVIRONMENTAL CONSULTANT"));
        pairs.add(new Pair<>("234313", "234313 - ENVIRONMENTAL SCIENTIST"));
        pairs.add(new Pair<>("234314", "234314 - PARK RANGER"));
        pairs.add(new Pair<>("234399", "234399 - SCIENTIST - SOIL SCIENTIST"));
        pairs.add(new Pair<>("234411", "234411 - GEOLOGIST"));
        pairs.add(new Pair<>("234412", "234412 - GEOPHYSICIST"));
        pairs.add(new Pair<>("234413", "234413 - HYDROGEOLOGIST"));
        pairs.add(new Pair<>("234511", "234511 - BIOLOGIST"));
        pairs.add(new Pair<>("234513", "234513 - BIOCHEMIST"));
        pairs.add(new Pair<>("234514", "234514 - BIOTECHNOLOGIST"));
        pairs.add(new Pair<>("234515", "234515 - BOTANIST"));
        pairs.add(new Pair<>("234516", "234516 - MARINE BIOLOGIST"));
        pairs.add(new Pair<>("234517", "234517 - MICROBIOLOGIST"));
        pairs.add(new Pair<>("234518", "234518 - ECOLOGIST - ANIMAL"));
        pairs.add(new Pair<>("234599", "234599 - BIOPHYSICIST"));
        pairs.add(new Pair<>("234611", "234611 - MEDICAL LABORATORY SCIENTIST"));
        pairs.add(new Pair<>("234711", "234711 - SCIENTIST - VETERINARIAN"));
        pairs.add(new Pair<>("234911", "234911 - CONSERVATOR"));
        pairs.add(new Pair<>("234912", "234912 - METALLURGIST"));
        pairs.add(new Pair<>("234913", "234913 - METEOROLOGIST"));
        pairs.add(new Pair<>("234914", "234914 - MEDICAL PHYSICIST"));
        pairs.add(new Pair<>("234915", "234915 - PHYSIOLOGIST - EXERCISE"));
        pairs.add(new Pair<>("234999", "234999 - CERAMICS SCIENTIST"));
        pairs.add(new Pair<>("241111", "241111 - GOVERNESS - TEACHING (PRE-PRIMARY)"));
        pairs.add(new Pair<>("241213", "241213 - GOVERNESS - TEACHING (PRIMARY LEVEL)"));
        pairs.add(new Pair<>("241311", "241311 - MIDDLE SCHOOL TEACHER"));
        pairs.add(new Pair<>("241411", "241411 - GOVERNESS - TEACHING (SECONDARY LEVEL)"));
        pairs.add(new Pair<>("241511", "241511 - REMEDIAL TEACHER"));
        pairs.add(new Pair<>("241512", "241512 - SCHOOL TEACHER - OF THE HEARING IMPAIRED"));
        pairs.add(new Pair<>("241513", "241513 - SCHOOL TEACHER - OF THE SIGHT IMPAIRED"));
        pairs.add(new Pair<>("241599", "241599 - DISTANCE EDUCATION TEACHER"));
        pairs.add(new Pair<>("241999", "241999 - SCHOOL TEACHER - OTHER SCHOOL"));
        pairs.add(new Pair<>("242111", "242111 - LECTURER - UNIVERSITY"));
        pairs.add(new Pair<>("242112", "242112 - UNIVERSITY TUTOR"));
        pairs.add(new Pair<>("242211", "242211 - LECTURER - TAFE"));
        pairs.add(new Pair<>("249111", "249111 - EDUCATION ADVISOR"));
        pairs.add(new Pair<>("249112", "249112 - EDUCATION REVIEWER"));
        pairs.add(new Pair<>("249211", "249211 - ART TEACHER - PRIVATE"));
        pairs.add(new Pair<>("249212", "249212 - BALLET TEACHER"));
        pairs.add(new Pair<>("249213", "249213 - DRAMA TEACHER - PRIVATE"));
        pairs.add(new Pair<>("249214", "249214 - MUSIC TEACHER - PRIVATE"));
        pairs.add(new Pair<>("249299", "249299 - ENGLISH LANGUAGE TEACHER"));
        pairs.add(new Pair<>("249311", "249311 - ESL TEACHER"));
        pairs.add(new Pair<>("251111", "251111 - DIETICIAN"));
        pairs.add(new Pair<>("251112", "251112 - NUTRITIONIST"));
        pairs.add(new Pair<>("251211", "251211 - RADIOGRAPHER"));
        pairs.add(new Pair<>("251212", "251212 - MEDICAL RADIATION THERAPIST"));
        pairs.add(new Pair<>("251213", "251213 - NUCLEAR MEDICINE TECHNOLOGIST"));
        pairs.add(new Pair<>("251214", "251214 - SONOGRAPHER"));
        pairs.add(new Pair<>("251311", "251311 - HEALTH INSPECTOR"));
        pairs.add(new Pair<>("251312", "251312 - OCCUPATIONAL HEALTH AND SAFETY ADVISER"));
        pairs.add(new Pair<>("251411", "251411 - OPTOMETRIST"));
        pairs.add(new Pair<>("251412", "251412 - ORTHOPTIST"));
        pairs.add(new Pair<>("251511", "251511 - HOSPITAL PHARMACIST"));
        pairs.add(new Pair<>("251512", "251512 - INDUSTRIAL PHARMACIST"));
        pairs.add(new Pair<>("251513", "251513 - CHEMIST - PHARMACY"));
        pairs.add(new Pair<>("251911", "251911 - MANAGER - HEALTH PROMOTION"));
        pairs.add(new Pair<>("251912", "251912 - ORTHOTIST"));
        pairs.add(new Pair<>("251999", "251999 - COUNSELLOR - GENETIC"));
        pairs.add(new Pair<>("252111", "252111 - CHIROPRACTOR"));
        pairs.add(new Pair<>("252112", "252112 - OSTEOPATH"));
        pairs.add(new Pair<>("252211", "252211 - ACUPUNCTURIST"));
        pairs.add(new Pair<>("252212", "252212 - HOMEOPATH"));
        pairs.add(new Pair<>("252213", "252213 - NATUROPATH"));
        pairs.add(new Pair<>("252214", "252214 - CHINESE MEDICINE PRACTITIONER"));
        pairs.add(new Pair<>("252299", "252299 - THERAPIST - OTHER COMPLEMENTARY HEALTH"));
        pairs.add(new Pair<>("252311", "252311 - DENTAL SPECIALIST"));
        pairs.add(new Pair<>("252312", "252312 - DENTIST"));
        pairs.add(new Pair<>("252411", "252411 - OCCUPATIONAL THERAPIST"));
        pairs.add(new Pair<>("252511", "252511 - PHYSIOTHERAPIST"));
        pairs.add(new Pair<>("252611", "252611 - PODIATRIST"));
        pairs.add(new Pair<>("252711", "252711 - AUDIOLOGIST"));
        pairs.add(new Pair<>("252712", "252712 - SPEECH PATHOLOGIST"));
        pairs.add(new Pair<>("253111", "253111 - DOCTOR - GENERAL PRACTICE"));
        pairs.add(new Pair<>("253112", "253112 - MEDICAL OFFICER - RESIDENT"));
        pairs.add(new Pair<>("253211", "253211 - ANAESTHETIST"));
        // Labels of any length are set as-is on cells and in the editor. Nothing here shortens or
        // wraps them, so how a long value like this one appears depends on the combo's size and
        // style.
        pairs.add(new Pair<>("253311", "253311 - DOCTOR - SPECIALIST (INCL. REGISTRAR) - SPECIALIST PHYSICIAN (GENERAL MEDICINE)"));
        pairs.add(new Pair<>("253312", "253312 - CARDIOLOGIST"));
        pairs.add(new Pair<>("253313", "253313 - CLINICAL HAEMATOLOGIST"));
        pairs.add(new Pair<>("253314", "253314 - CLINICAL ONCOLOGIST"));
        pairs.add(new Pair<>("253315", "253315 - DOCTOR - SPECIALIST (INCL. REGISTRAR) - ENDOCRINOLOGIST"));
        pairs.add(new Pair<>("253316", "253316 - DOCTOR - SPECIALIST (INCL. REGISTRAR) - GASTROENTEROLOGIST"));
        pairs.add(new Pair<>("253317", "253317 - DOCTOR - SPECIALIST (INCL. REGISTRAR) - INTENSIVE CARE SPECIALIST"));
        pairs.add(new Pair<>("253318", "253318 - DOCTOR - SPECIALIST (INCL. REGISTRAR) - NEUROLOGIST"));
        pairs.add(new Pair<>("253321", "253321 - DOCTOR - SPECIALIST (INCL. REGISTRAR) - PAEDIATRICIAN"));
        pairs.add(new Pair<>("253322", "253322 - DOCTOR - SPECIALIST (INCL. REGISTRAR) - RENAL MEDICINE SPECIALIST"));
        pairs.add(new Pair<>("253323", "253323 - DOCTOR - SPECIALIST (INCL. REGISTRAR) - RHEUMATOLOGIST"));
        pairs.add(new Pair<>("253324", "253324 - DOCTOR - SPECIALIST (INCL. REGISTRAR) - THORACIC MEDICINE SPECIALIST"));
        pairs.add(new Pair<>("253399", "253399 - DOCTOR - SPECIALIST (INCL. REGISTRAR) - INTERNAL MEDICINE - OTHER"));
        pairs.add(new Pair<>("253411", "253411 - DOCTOR - SPECIALIST (INCL. REGISTRAR) - PSYCHIATRIST"));
        pairs.add(new Pair<>("253511", "253511 - DOCTOR - SPECIALIST (INCL. REGISTRAR) - SURGEON (GENERAL)"));
        pairs.add(new Pair<>("253512", "253512 - CARDIOTHORACIC SURGEON"));
        pairs.add(new Pair<>("253513", "253513 - DOCTOR - SPECIALIST (INCL. REGISTRAR) - NEUROSURGEON"));
        pairs.add(new Pair<>("253514", "253514 - DOCTOR - SPECIALIST (INCL. REGISTRAR) - ORTHOPAEDIC SPECIALIST"));
        pairs.add(new Pair<>("253515", "253515 - DOCTOR - SPECIALIST (INCL. REGISTRAR) - OTORHINOLARYNGOLOGIST"));
        pairs.add(new Pair<>("253516", "253516 - DOCTOR - SPECIALIST (INCL. REGISTRAR) - PAEDIATRIC SURGEON"));
        pairs.add(new Pair<>("253517", "253517 - DOCTOR - SPECIALIST (INCL. REGISTRAR) - PLASTIC AND RECONSTRUCTIVE SURGEON"));
        pairs.add(new Pair<>("253518", "253518 - DOCTOR - SPECIALIST (INCL. REGISTRAR) - UROLOGIST"));
        pairs.add(new Pair<>("253521", "253521 - DOCTOR - SPECIALIST (INCL. REGISTRAR) - VASCULAR SURGEON"));
        pairs.add(new Pair<>("253911", "253911 - DERMATOLOGIST"));
        pairs.add(new Pair<>("253912", "253912 - DOCTOR - SPECIALIST (INCL. REGISTRAR) - EMERGENCY MEDICINE"));
        pairs.add(new Pair<>("253913", "253913 - DOCTOR - SPECIALIST (INCL. REGISTRAR) - GYNAECOLOGIST"));
        pairs.add(new Pair<>("253914", "253914 - DOCTOR - SPECIALIST (INCL. REGISTRAR) - OPHTHALMOLOGIST"));
        pairs.add(new Pair<>("253915", "253915 - DOCTOR - SPECIALIST (INCL. REGISTRAR) - PATHOLOGIST"));
        pairs.add(new Pair<>("253917", "253917 - DIAGNOSTIC AND INTERVENTIONAL RADIOLOGIST"));
        pairs.add(new Pair<>("253918", "253918 - DOCTOR - SPECIALIST - RADIATION ONCOLOGIST"));
        pairs.add(new Pair<>("253999", "253999 - DOCTOR - MEDICAL PRACTITIONER - OTHER"));
        pairs.add(new Pair<>("254111", "254111 - MIDWIFE"));
        pairs.add(new Pair<>("254211", "254211 - NURSE - EDUCATOR"));
        pairs.add(new Pair<>("254212", "254212 - NURSE - RESEARCH"));
        pairs.add(new Pair<>("254311", "254311 - MANAGER - NURSE"));
        // A short word matches widely. Typing "nurse" keeps this entry and the other NURSE titles,
        // and also 411411 ENROLLED NURSE, 361311 VETERINARY NURSE, and the NURSERY titles such as
        // 841412 and 936204, because "nursery" contains "nurse".
        pairs.add(new Pair<>("254400", "254400 - NURSE"));
        pairs.add(new Pair<>("254411", "254411 - NURSE PRACTITIONER"));
        pairs.add(new Pair<>("254412", "254412 - NURSE - AGED CARE"));
        pairs.add(new Pair<>("254413", "254413 - NURSE - CHILD AND FAMILY HEALTH"));
        pairs.add(new Pair<>("254414", "254414 - NURSE - COMMUNITY HEALTH"));
        pairs.add(new Pair<>("254415", "254415 - NURSE - CRITICAL CARE AND EMERGENCY"));
        pairs.add(new Pair<>("254416", "254416 - NURSE - DEVELOPMENTAL DISABILITY"));
        pairs.add(new Pair<>("254417", "254417 - NURSE - DISABILITY AND REHABILITATION"));
        pairs.add(new Pair<>("254418", "254418 - NURSE - MEDICAL"));
        pairs.add(new Pair<>("254421", "254421 - NURSE - MEDICAL PRACTICE"));
        pairs.add(new Pair<>("254422", "254422 - NURSE - MENTAL HEALTH"));
        pairs.add(new Pair<>("254423", "254423 - NURSE - PERIOPERATIVE"));
        pairs.add(new Pair<>("254424", "254424 - NURSE - SURGICAL"));
        pairs.add(new Pair<>("254425", "254425 - NURSE - PAEDIATRICS "));
        pairs.add(new Pair<>("254499", "254499 - NURSE - GENERAL"));
        pairs.add(new Pair<>("261111", "261111 - ANALYST - IT BUSINESS"));
        pairs.add(new Pair<>("261112", "261112 - ANALYST - COMPUTING SYSTEMS"));
        pairs.add(new Pair<>("261211", "261211 - COMPUTING PROFESSIONAL - MULTIMEDIA SPECIALIST"));
        pairs.add(new Pair<>("261212", "261212 - COMPUTING PROFESSIONAL - WEB PROGRAMMER"));
        pairs.add(new Pair<>("261311", "261311 - ANALYST - PROGRAMMER"));
        pairs.add(new Pair<>("261312", "261312 - APPLICATIONS PROGRAMMER"));
        pairs.add(new Pair<>("261313", "261313 - COMPUTING PROFESSIONAL - SOFTWARE ENGINEER"));
        pairs.add(new Pair<>("261314", "261314 - COMPUTING PROFESSIONAL - SOFTWARE TESTER"));
        pairs.add(new Pair<>("262111", "262111 - COMPUTING PROFESSIONAL - DATABASE ADMINISTRATOR"));
        pairs.add(new Pair<>("262112", "262112 - COMPUTING PROFESSIONAL - SECURITY SPECIALIST"));
        pairs.add(new Pair<>("262113", "262113 - ADMINISTRATOR - COMPUTER SYSTEMS"));
        pairs.add(new Pair<>("263111", "263111 - COMPUTER NETWORK AND SYSTEMS ENGINEER"));
        pairs.add(new Pair<>("263112", "263112 - ADMINISTRATOR - IT NETWORK"));
        pairs.add(new Pair<>("263113", "263113 - ANALYST - IT NETWORK"));
        pairs.add(new Pair<>("263211", "263211 - COMPUTING PROFESSIONAL - QUALITY ASSURANCE ENGINEER"));
        pairs.add(new Pair<>("263212", "263212 - COMPUTING PROFESSIONAL - SUPPORT ENGINEER"));
        pairs.add(new Pair<>("263213", "263213 - ENGINEER - IT SYSTEMS TEST"));
        pairs.add(new Pair<>("263299", "263299 - USABILITY ARCHITECT"));
        pairs.add(new Pair<>("263311", "263311 - ENGINEER - TELECOMMUNICATIONS"));
        pairs.add(new Pair<>("263312", "263312 - ENGINEER - TELECOMMUNICATIONS NETWORK"));
        pairs.add(new Pair<>("271111", "271111 - BARRISTER"));
        pairs.add(new Pair<>("271211", "271211 - JUDGE - LAW"));
        pairs.add(new Pair<>("271212", "271212 - MAGISTRATE"));
        pairs.add(new Pair<>("271213", "271213 - TRIBUNAL MEMBER"));
        pairs.add(new Pair<>("271214", "271214 - INTELLECTUAL PROPERTY LAWYER"));
        pairs.add(new Pair<>("271299", "271299 - ARTICLED CLERK"));
        pairs.add(new Pair<>("271311", "271311 - LAWYER"));
        pairs.add(new Pair<>("272111", "272111 - CAREERS ADVISER"));
        pairs.add(new Pair<>("272112", "272112 - COUNSELLOR - DRUG AND ALCOHOL"));
        pairs.add(new Pair<>("272113", "272113 - COUNSELLOR - FAMILY AND MARRIAGE"));
        pairs.add(new Pair<>("272114", "272114 - COUNSELLOR - REHABILITATION"));
        pairs.add(new Pair<>("272115", "272115 - COUNSELLOR - OF STUDENTS"));
        pairs.add(new Pair<>("272199", "272199 - COUNSELLOR - OTHER"));
        pairs.add(new Pair<>("272211", "272211 - CHAPLAIN"));
        pairs.add(new Pair<>("272311", "272311 - CLINICAL PSYCHOLOGIST"));
        pairs.add(new Pair<>("272312", "272312 - EDUCATIONAL PSYCHOLOGIST"));
        pairs.add(new Pair<>("272313", "272313 - ORGANISATIONAL PSYCHOLOGIST"));
        pairs.add(new Pair<>("272314", "272314 - PSYCHOLOGIST - PSYCHOTHERAPIST"));
        pairs.add(new Pair<>("272399", "272399 - COMMUNITY PSYCHOLOGIST"));
        pairs.add(new Pair<>("272411", "272411 - HISTORIAN"));
        pairs.add(new Pair<>("272412", "272412 - INTERPRETER"));
        pairs.add(new Pair<>("272413", "272413 - TRANSLATOR"));
        pairs.add(new Pair<>("272414", "272414 - ARCHAEOLOGIST"));
        pairs.add(new Pair<>("272499", "272499 - GEOGRAPHER"));
        pairs.add(new Pair<>("272511", "272511 - SOCIAL WORKER"));
        pairs.add(new Pair<>("272611", "272611 - COMMUNITY ARTS WORKER"));
        pairs.add(new Pair<>("272612", "272612 - RECREATION OFFICER"));
        pairs.add(new Pair<>("272613", "272613 - WELFARE OFFICER"));
        pairs.add(new Pair<>("311111", "311111 - AGRICULTURAL TECHNICIAN"));
        pairs.add(new Pair<>("311211", "311211 - ANAESTHETIC TECHNICIAN"));
        pairs.add(new Pair<>("311212", "311212 - CARDIAC TECHNICIAN"));
        pairs.add(new Pair<>("311213", "311213 - LABORATORY TECHNICIAN - MEDICAL"));
        pairs.add(new Pair<>("311214", "311214 - MEDICAL TECHNICIAN - OPERATING THEATRE"));
        pairs.add(new Pair<>("311215", "311215 - MEDICAL TECHNICIAN - PHARMACY"));
        pairs.add(new Pair<>("311216", "311216 - PATHOLOGY COLLECTOR"));
        pairs.add(new Pair<>("311299", "311299 - MEDICAL TECHNICIAN - OTHER"));
        pairs.add(new Pair<>("311311", "311311 - FISHERIES OFFICER"));
        pairs.add(new Pair<>("311312", "311312 - INSPECTOR - MEAT"));
        pairs.add(new Pair<>("311313", "311313 - COMPLIANCE OFFICER - QUARANTINE"));
        pairs.add(new Pair<>("311399", "311399 - DAIRY QUALITY ASSURANCE INSPECTOR"));
        pairs.add(new Pair<>("311411", "311411 - CHEMISTRY TECHNICIAN"));
        pairs.add(new Pair<>("311412", "311412 - EARTH SCIENCE TECHNICIAN"));
        pairs.add(new Pair<>("311413", "311413 - LABORATORY TECHNICIAN - LIFE SCIENCE"));
        pairs.add(new Pair<>("311414", "311414 - LABORATORY TECHNICIAN - SCHOOL LABORATORY"));
        pairs.add(new Pair<>("311499", "311499 - CALIBRATION - TECHNICIAN"));
        pairs.add(new Pair<>("312111", "312111 - ARCHITECTURAL DRAFTSPERSON"));
        pairs.add(new Pair<>("312112", "312112 - BUILDING CONSTRUCTION SUPERVISOR"));
        pairs.add(new Pair<>("312113", "312113 - BUILDING INSPECTOR"));
        pairs.add(new Pair<>("312114", "312114 - CONSTRUCTION ESTIMATOR"));
        pairs.add(new Pair<>("312115", "312115 - INSPECTOR - PLUMBING"));
        pairs.add(new Pair<>("312116", "312116 - SURVEYING OR CARTOGRAPHIC TECHNICIAN"));
        pairs.add(new Pair<>("312199", "312199 - DETAILER - ROOF TRUSS"));
        pairs.add(new Pair<>("312211", "312211 - CIVIL ENGINEERING DRAFTSPERSON"));
        pairs.add(new Pair<>("312212", "312212 - CIVIL ENGINEERING TECHNICIAN OR ASSOCIATE"));
        pairs.add(new Pair<>("312311", "312311 - DRAFTSPERSON - ELECTRICAL ENGINEERING"));
        pairs.add(new Pair<>("312312", "312312 - ELECTRICAL ENGINEERING TECHNICIAN"));
        pairs.add(new Pair<>("312411", "312411 - DRAFTSPERSON - ELECTRONIC ENGINEERING"));
        pairs.add(new Pair<>("312412", "312412 - ELECTRONIC ENGINEERING TECHNICIAN"));
        pairs.add(new Pair<>("312511", "312511 - DRAFTSPERSON - MECHANICAL ENGINEERING"));
        pairs.add(new Pair<>("312512", "312512 - MECHANICAL ENGINEERING TECHNICIAN OR ASSOCIATE"));
        pairs.add(new Pair<>("312611", "312611 - FIRE SAFETY OFFICER"));
        pairs.add(new Pair<>("312911", "312911 - MAINTENANCE PLANNER"));
        pairs.add(new Pair<>("312912", "312912 - METALLURGICAL AND MATERIALS TECHNICIAN"));
        pairs.add(new Pair<>("312913", "312913 - MINE DEPUTY"));
        pairs.add(new Pair<>("312999", "312999 - AIRCRAFT DRAFTSPERSON"));
        pairs.add(new Pair<>("313111", "313111 - COMPUTING PROFESSIONAL - HARDWARE TECHNICIAN"));
        pairs.add(new Pair<>("313112", "313112 - COMPUTER SUPPORT OR HELP DESK"));
        pairs.add(new Pair<>("313113", "313113 - ADMINISTRATOR - WEB"));
        pairs.add(new Pair<>("313199", "313199 - COMPUTING PROFESSIONAL - OTHER SUPPORT TECHNICIANS"));
        pairs.add(new Pair<>("313211", "313211 - RADIOCOMMUNICATIONS TECHNICIAN"));
        pairs.add(new Pair<>("313212", "313212 - TELECOMMUNICATIONS FIELD ENGINEER"));
        pairs.add(new Pair<>("313213", "313213 - PLANNER - TELECOMMUNICATIONS NETWORK"));
        pairs.add(new Pair<>("313214", "313214 - TELECOMMUNICATIONS TECHNICAL OFFICER"));
        pairs.add(new Pair<>("321111", "321111 - AUTOMOTIVE ELECTRICIAN"));
        pairs.add(new Pair<>("321211", "321211 - GARAGE MECHANIC"));
        pairs.add(new Pair<>("321212", "321212 - MECHANIC - DIESEL MOTOR"));
        pairs.add(new Pair<>("321213", "321213 - MECHANIC - MOTORCYCLE"));
        pairs.add(new Pair<>("321214", "321214 - MECHANIC - SMALL ENGINE"));
        pairs.add(new Pair<>("322111", "322111 - BLACKSMITH"));
        pairs.add(new Pair<>("322112", "322112 - ELECTROPLATER"));
        pairs.add(new Pair<>("322113", "322113 - FARRIER"));
        pairs.add(new Pair<>("322114", "322114 - MODEL MAKER - METAL"));
        pairs.add(new Pair<>("322115", "322115 - METAL POLISHER"));
        pairs.add(new Pair<>("322211", "322211 - COPPERSMITH"));
        pairs.add(new Pair<>("322311", "322311 - BOILERMAKER"));
        pairs.add(new Pair<>("322312", "322312 - PRESSURE WELDER"));
        pairs.add(new Pair<>("322313", "322313 - WELDER"));
        pairs.add(new Pair<>("323111", "323111 - AIRCRAFT MAINTENANCE ENGINEER - AVIONICS"));
        pairs.add(new Pair<>("323112", "323112 - AIRCRAFT MAINTENANCE ENGINEER - MECHANICAL"));
        pairs.add(new Pair<>("323113", "323113 - AIRCRAFT MAINTENANCE ENGINEER - STRUCTURES"));
        pairs.add(new Pair<>("323211", "323211 - FITTER"));
        pairs.add(new Pair<>("323212", "323212 - FITTER AND TURNER"));
        pairs.add(new Pair<>("323213", "323213 - FITTER-WELDER"));
        pairs.add(new Pair<>("323214", "323214 - MACHINIST - METAL"));
        pairs.add(new Pair<>("323215", "323215 - MECHANIC - TEXTILE, CLOTHING AND FOOTWEAR"));
        pairs.add(new Pair<>("323311", "323311 - ENGRAVER"));
        pairs.add(new Pair<>("323312", "323312 - GUNSMITH"));
        pairs.add(new Pair<>("323313", "323313 - LOCKSMITH"));
        pairs.add(new Pair<>("323314", "323314 - CAMERA REPAIRER"));
        pairs.add(new Pair<>("323315", "323315 - SAW REPAIRER"));
        pairs.add(new Pair<>("323316", "323316 - CLOCK AND WATCH MAKER AND REPAIRER"));
        pairs.add(new Pair<>("323411", "323411 - ENGINEERING PATTERNMAKER"));
        pairs.add(new Pair<>("323412", "323412 - DIE MAKER"));
        pairs.add(new Pair<>("324111", "324111 - PANEL BEATER"));
        pairs.add(new Pair<>("324211", "324211 - MOTOR VEHICLE BODY BUILDER"));
        pairs.add(new Pair<>("324212", "324212 - MOTOR VEHICLE TRIMMER"));
        pairs.add(new Pair<>("324311", "324311 - MOTOR VEHICLE PAINTER"));
        pairs.add(new Pair<>("331111", "331111 - BRICKLAYER"));
        pairs.add(new Pair<>("331112", "331112 - CONSTRUCTION WORKER - STONEMASON"));
        pairs.add(new Pair<>("331211", "331211 - CONSTRUCTION WORKER - CARPENTER AND JOINER"));
        pairs.add(new Pair<>("331212", "331212 - CARPENTER"));
        pairs.add(new Pair<>("331213", "331213 - BUILDER - WARDROBE"));
        pairs.add(new Pair<>("332111", "332111 - CARPET LAYER"));
        pairs.add(new Pair<>("332211", "332211 - DECORATOR - PAINTER AND DECORATOR"));
        pairs.add(new Pair<>("333111", "333111 - GLAZIER"));
        pairs.add(new Pair<>("333211", "333211 - CONSTRUCTION WORKER - PLASTERER"));
        pairs.add(new Pair<>("333212", "333212 - CEMENT RENDERER"));
        pairs.add(new Pair<>("333311", "333311 - ROOF TILER"));
        pairs.add(new Pair<>("333411", "333411 - CONSTRUCTION WORKER - TILER"));
        pairs.add(new Pair<>("334111", "334111 - CONSTRUCTION WORKER - PLUMBER - GENERAL"));
        pairs.add(new Pair<>("334112", "334112 - AIR CONDITIONING AND MECHANICAL SERVICES PLUMBER"));
        pairs.add(new Pair<>("334113", "334113 - CONSTRUCTION WORKER - DRAINER"));
        pairs.add(new Pair<>("334114", "334114 - CONSTRUCTION WORKER - GASFITTER"));
        pairs.add(new Pair<>("334115", "334115 - CONSTRUCTION WORKER - ROOF PLUMBER"));
        pairs.add(new Pair<>("341111", "341111 - ELECTRICAL APPLIANCE SERVICER"));
        pairs.add(new Pair<>("341113", "341113 - LIFT MECHANIC"));
        pairs.add(new Pair<>("342111", "342111 - AIR CONDITIONING MECHANIC"));
        pairs.add(new Pair<>("342211", "342211 - ELECTRICAL LINES WORKER"));
        pairs.add(new Pair<>("342212", "342212 - TECHNICAL CABLE JOINER"));
        pairs.add(new Pair<>("342311", "342311 - MECHANIC - OFFICE MACHINE MECHANIC"));
        pairs.add(new Pair<>("342312", "342312 - COMMUNICATIONS OPERATOR"));
        pairs.add(new Pair<>("342313", "342313 - COMPUTER SERVICER OR TECHNICIAN"));
        pairs.add(new Pair<>("342314", "342314 - ELECTRONIC INSTRUMENT FITTER OR TECHNICIAN"));
        pairs.add(new Pair<>("342411", "342411 - CABLER - DATA AND TELECOMMUNICATIONS"));
        pairs.add(new Pair<>("342412", "342412 - COMMUNICATIONS EQUIPMENT TRADESPERSON"));
        pairs.add(new Pair<>("342413", "342413 - LINES WORKER - TELECOMMUNICATIONS"));
        pairs.add(new Pair<>("342414", "342414 - COMMUNICATIONS OFFICER - INSTALLATION OR MAINTENANCE"));
        pairs.add(new Pair<>("351111", "351111 - BAKER"));
        pairs.add(new Pair<>("351112", "351112 - CAKE DECORATOR"));
        pairs.add(new Pair<>("351211", "351211 - BUTCHER"));
        pairs.add(new Pair<>("351311", "351311 - CHEF"));
        pairs.add(new Pair<>("351411", "351411 - COOK"));
        pairs.add(new Pair<>("361111", "361111 - ANIMAL TRAINER - DOG"));
        pairs.add(new Pair<>("361112", "361112 - ANIMAL TRAINER - HORSE"));
        pairs.add(new Pair<>("361113", "361113 - PET GROOMER"));
        pairs.add(new Pair<>("361114", "361114 - ZOOKEEPER"));
        pairs.add(new Pair<>("361115", "361115 - KENNEL HAND"));
        pairs.add(new Pair<>("361199", "361199 - ANIMAL ATTENDANT"));
        pairs.add(new Pair<>("361211", "361211 - SHEARER"));
        pairs.add(new Pair<>("361311", "361311 - VETERINARY NURSE"));
        pairs.add(new Pair<>("362111", "362111 - DECORATOR - FLORAL"));
        pairs.add(new Pair<>("362211", "362211 - GARDENER - GENERAL"));
        pairs.add(new Pair<>("362212", "362212 - ARBORIST"));
        pairs.add(new Pair<>("362213", "362213 - LANDSCAPE GARDENER"));
        pairs.add(new Pair<>("362311", "362311 - GREENKEEPER"));
        pairs.add(new Pair<>("362411", "362411 - HORTICULTURIST - NURSERY"));
        pairs.add(new Pair<>("391111", "391111 - BARBER"));
        pairs.add(new Pair<>("392111", "392111 - BINDER AND FINISHER"));
        pairs.add(new Pair<>("392112", "392112 - PRINTER - SCREEN"));
        pairs.add(new Pair<>("392211", "392211 - COMPOSITOR"));
        pairs.add(new Pair<>("392311", "392311 - MACHINIST - PRINTING"));
        pairs.add(new Pair<>("392312", "392312 - PRINTER - SMALL OFFSET"));
        pairs.add(new Pair<>("393111", "393111 - CANVAS GOODS MAKER"));
        pairs.add(new Pair<>("393112", "393112 - LEATHER GOODS MAKER"));
        pairs.add(new Pair<>("393113", "393113 - SAILMAKER"));
        pairs.add(new Pair<>("393114", "393114 - REPAIRER - SHOE"));
        pairs.add(new Pair<>("393211", "393211 - APPAREL CUTTER"));
        pairs.add(new Pair<>("393212", "393212 - CLOTHING PATTERN MAKER"));
        pairs.add(new Pair<>("393213", "393213 - COSTUME MAKER"));
        pairs.add(new Pair<>("393299", "393299 - HAT MAKER"));
        pairs.add(new Pair<>("393311", "393311 - BEDDING AND MATTRESS MAKER"));
        pairs.add(new Pair<>("394111", "394111 - CABINET MAKER"));
        pairs.add(new Pair<>("394211", "394211 - FRENCH POLISHER"));
        pairs.add(new Pair<>("394212", "394212 - PICTURE FRAMER"));
        pairs.add(new Pair<>("394213", "394213 - MACHINIST - WOOD"));
        pairs.add(new Pair<>("394214", "394214 - TURNER - WOOD"));
        pairs.add(new Pair<>("394299", "394299 - CANE FURNITURE MAKER"));
        pairs.add(new Pair<>("399111", "399111 - BOAT BUILDER OR REPAIRER"));
        pairs.add(new Pair<>("399112", "399112 - SHIPWRIGHT"));
        pairs.add(new Pair<>("399211", "399211 - CHEMICAL PLANT OPERATOR"));
        pairs.add(new Pair<>("399212", "399212 - GAS OR PETROLEUM PLANT OPERATOR"));
        pairs.add(new Pair<>("399213", "399213 - PLANT OPERATOR - POWER GENERATION PLANT"));
        pairs.add(new Pair<>("399311", "399311 - GALLERY TECHNICIAN"));
        pairs.add(new Pair<>("399312", "399312 - LIBRARY OFFICER"));
        pairs.add(new Pair<>("399411", "399411 - GEM CUTTER AND POLISHER"));
        pairs.add(new Pair<>("399511", "399511 - BROADCAST TRANSMITTER OPERATOR"));
        pairs.add(new Pair<>("399512", "399512 - CAMERA OPERATOR - FILM, TELEVISION OR VIDEO"));
        pairs.add(new Pair<>("399513", "399513 - LIGHTING TECHNICIAN"));
        pairs.add(new Pair<>("399514", "399514 - ARTIST - MAKE-UP"));
        pairs.add(new Pair<>("399515", "399515 - MUSICAL INSTRUMENT REPAIRER"));
        pairs.add(new Pair<>("399516", "399516 - AUDIO ENGINEER"));
        pairs.add(new Pair<>("399517", "399517 - TELEVISION EQUIPMENT OPERATOR"));
        pairs.add(new Pair<>("399599", "399599 - CONTINUITY PERSON"));
        pairs.add(new Pair<>("399611", "399611 - SIGNWRITER"));
        pairs.add(new Pair<>("399911", "399911 - DIVER (OPEN WATER)"));
        pairs.add(new Pair<>("399912", "399912 - DECORATOR - INTERIOR"));
        pairs.add(new Pair<>("399913", "399913 - OPTICAL DISPENSER"));
        pairs.add(new Pair<>("399914", "399914 - OPTICAL MECHANIC"));
        pairs.add(new Pair<>("399915", "399915 - PHOTOGRAPHIC STUDIO ASSISTANT"));
        pairs.add(new Pair<>("399916", "399916 - PLASTICS TECHNICIAN"));
        pairs.add(new Pair<>("399917", "399917 - CLASSER - WOOL"));
        pairs.add(new Pair<>("399918", "399918 - FIRE PROTECTION EQUIPMENT TECHNICIAN"));
        pairs.add(new Pair<>("399999", "399999 - CLASSER - HIDE OR SKIN"));
        pairs.add(new Pair<>("411111", "411111 - AMBULANCE OFFICER"));
        pairs.add(new Pair<>("411211", "411211 - DENTAL HYGIENIST"));
        pairs.add(new Pair<>("411212", "411212 - DENTAL PROSTHETIST"));
        pairs.add(new Pair<>("411213", "411213 - DENTAL MECHANIC OR TECHNICIAN"));
        pairs.add(new Pair<>("411214", "411214 - DENTAL THERAPIST"));
        pairs.add(new Pair<>("411311", "411311 - DIVERSIONAL THERAPIST"));
        pairs.add(new Pair<>("411411", "411411 - ENROLLED NURSE"));
        pairs.add(new Pair<>("411412", "411412 - MOTHERCRAFT NURSE"));
        pairs.add(new Pair<>("411511", "411511 - ABORIGINAL AND TORRES STRAIT ISLANDER HEALTH LIAISON OFFICER"));
        pairs.add(new Pair<>("411611", "411611 - MASSAGE THERAPIST"));
        pairs.add(new Pair<>("411711", "411711 - COMMUNITY SUPPORT WORKER"));
        pairs.add(new Pair<>("411712", "411712 - DISABILITIES SUPPORT OFFICER"));
        pairs.add(new Pair<>("411713", "411713 - FAMILY SUPPORT WORKER"));
        pairs.add(new Pair<>("411714", "411714 - PAROLE OFFICER"));
        pairs.add(new Pair<>("411715", "411715 - RESIDENTIAL CARE OFFICER"));
        pairs.add(new Pair<>("411716", "411716 - YOUTH WORKER"));
        pairs.add(new Pair<>("421111", "421111 - ATTENDANT - CRECHE"));
        pairs.add(new Pair<>("421112", "421112 - CHILD CARE WORKER - FAMILY DAY CARE"));
        pairs.add(new Pair<>("421113", "421113 - CHILD CARE WORKER - CHILD MINDER"));
        pairs.add(new Pair<>("421114", "421114 - CHILD CARE WORKER - OUT OF SCHOOL HOURS CARE"));
        pairs.add(new Pair<>("422111", "422111 - ABORIGINAL AND TORRES STRAIT ISLANDER EDUCATION WORKER"));
        pairs.add(new Pair<>("422112", "422112 - INTEGRATION AIDE (SCHOOLS)"));
        pairs.add(new Pair<>("422115", "422115 - KINDERGARTEN ASSISTANT"));
        pairs.add(new Pair<>("422116", "422116 - SCHOOL SERVICES OFFICER"));
        pairs.add(new Pair<>("423111", "423111 - AGED OR DISABLED CARER"));
        pairs.add(new Pair<>("423211", "423211 - DENTAL NURSE OR ASSISTANT"));
        pairs.add(new Pair<>("423311", "423311 - ATTENDANT - MEDICAL THEATRE"));
        pairs.add(new Pair<>("423312", "423312 - NURSING ASSISTANT OR AIDE"));
        pairs.add(new Pair<>("423313", "423313 - PERSONAL CARE ASSISTANT"));
        pairs.add(new Pair<>("423314", "423314 - PHYSIO ASSISTANT"));
        pairs.add(new Pair<>("423411", "423411 - CHILD CARE WORKER - CHILD OR YOUTH RESIDENTIAL CARE ASSISTANT"));
        pairs.add(new Pair<>("423412", "423412 - HOSTEL PARENT"));
        pairs.add(new Pair<>("423413", "423413 - REFUGE WORKER"));
        pairs.add(new Pair<>("431111", "431111 - ATTENDANT - BAR"));
        pairs.add(new Pair<>("431112", "431112 - BARISTA"));
        pairs.add(new Pair<>("431211", "431211 - CAFE WORKER"));
        pairs.add(new Pair<>("431311", "431311 - CROUPIER"));
        pairs.add(new Pair<>("431411", "431411 - CONCIERGE - HOTEL"));
        pairs.add(new Pair<>("431511", "431511 - DRINK WAITER"));
        pairs.add(new Pair<>("431911", "431911 - BAR USEFUL OR BUSSER"));
        pairs.add(new Pair<>("431912", "431912 - ATTENDANT - DOOR"));
        pairs.add(new Pair<>("431999", "431999 - CASINO WORKER - HOST"));
        pairs.add(new Pair<>("441111", "441111 - AIR FORCE JUNIOR NON-COMMISSIONED OFFICER"));
        pairs.add(new Pair<>("441211", "441211 - EMERGENCY SERVICE WORKER"));
        pairs.add(new Pair<>("441212", "441212 - FIRE BRIGADE OFFICER"));
        pairs.add(new Pair<>("441311", "441311 - DETECTIVE - POLICE"));
        pairs.add(new Pair<>("441312", "441312 - INVESTIGATOR - POLICE"));
        pairs.add(new Pair<>("442111", "442111 - GUARD - PRISON"));
        pairs.add(new Pair<>("442211", "442211 - SECURITY GUARD - SECURITY, ALARM OR SURVEILLANCE MONITOR"));
        pairs.add(new Pair<>("442212", "442212 - ARMOURED CAR ESCORT"));
        pairs.add(new Pair<>("442213", "442213 - BOUNCER"));
        pairs.add(new Pair<>("442214", "442214 - DETECTIVE - PRIVATE"));
        pairs.add(new Pair<>("442215", "442215 - RETAIL LOSS PREVENTION OFFICER"));
        pairs.add(new Pair<>("442216", "442216 - SECURITY CONSULTANT"));
        pairs.add(new Pair<>("442217", "442217 - GUARD - SECURITY"));
        pairs.add(new Pair<>("442299", "442299 - CASINO WORKER - SURVEILLANCE OFFICER"));
        pairs.add(new Pair<>("451111", "451111 - BEAUTICIAN"));
        pairs.add(new Pair<>("451211", "451211 - DRIVING INSTRUCTOR"));
        pairs.add(new Pair<>("451311", "451311 - DIRECTOR - FUNERAL"));
        pairs.add(new Pair<>("451399", "451399 - ATTENDANT - FUNERAL"));
        pairs.add(new Pair<>("451411", "451411 - ATTENDANT - GALLERY"));
        pairs.add(new Pair<>("451412", "451412 - GUIDE - TOURIST"));
        pairs.add(new Pair<>("451511", "451511 - HERBALIST"));
        pairs.add(new Pair<>("451512", "451512 - WEIGHT LOSS CONSULTANT"));
        pairs.add(new Pair<>("451513", "451513 - HERBALIST - WESTERN"));
        pairs.add(new Pair<>("451611", "451611 - TOURIST ADVISER"));
        pairs.add(new Pair<>("451612", "451612 - AGENT - TRAVEL"));
        pairs.add(new Pair<>("451711", "451711 - AIRLINE STEWARD"));
        pairs.add(new Pair<>("451799", "451799 - MARINE STEWARD"));
        pairs.add(new Pair<>("451811", "451811 - CIVIL CELEBRANT"));
        pairs.add(new Pair<>("451812", "451812 - BEAUTY SALON ASSISTANT"));
        pairs.add(new Pair<>("451813", "451813 - ESCORT SERVICE"));
        pairs.add(new Pair<>("451814", "451814 - BODY ARTIST"));
        pairs.add(new Pair<>("451815", "451815 - FIRST AID TRAINER"));
        pairs.add(new Pair<>("451816", "451816 - LAY PREACHER"));
        pairs.add(new Pair<>("451899", "451899 - BUTLER"));
        pairs.add(new Pair<>("452111", "452111 - AEROBICS INSTRUCTOR"));
        pairs.add(new Pair<>("452211", "452211 - BUNGY JUMP MASTER"));
        pairs.add(new Pair<>("452212", "452212 - FISHING GUIDE"));
        pairs.add(new Pair<>("452213", "452213 - GUIDE - HUNTING"));
        pairs.add(new Pair<>("452214", "452214 - GUIDE - MOUNTAIN"));
        pairs.add(new Pair<>("452215", "452215 - GUIDE - OUTDOOR ADVENTURE INSTRUCTOR"));
        pairs.add(new Pair<>("452216", "452216 - GUIDE - TREKKING"));
        pairs.add(new Pair<>("452217", "452217 - GUIDE - WHITEWATER RAFTING"));
        pairs.add(new Pair<>("452299", "452299 - GUIDE - OUTDOOR ADVENTURE GUIDE - OTHER"));
        // The filter does not care where in the title a word appears. Typing "coach" keeps the
        // COACH entries from 452311 on and also 731213 COACH DRIVER.
        pairs.add(new Pair<>("452311", "452311 - COACH - DIVING (OPEN WATER)"));
        pairs.add(new Pair<>("452312", "452312 - COACH - GYMNASTICS"));
        pairs.add(new Pair<>("452313", "452313 - COACH - HORSE RIDING"));
        pairs.add(new Pair<>("452314", "452314 - COACH - SKI"));
        pairs.add(new Pair<>("452315", "452315 - COACH - SWIMMING"));
        pairs.add(new Pair<>("452316", "452316 - COACH - SPORTS INSTRUCTOR - TENNIS"));
        pairs.add(new Pair<>("452317", "452317 - COACH - OTHER"));
        pairs.add(new Pair<>("452318", "452318 - DOG RACING JUDGE"));
        pairs.add(new Pair<>("452321", "452321 - SPORTS DEVELOPMENT OFFICER"));
        pairs.add(new Pair<>("452322", "452322 - REFEREE"));
        pairs.add(new Pair<>("452323", "452323 - SPORTSPERSON - OTHER SPORTS OFFICIAL"));
        pairs.add(new Pair<>("452411", "452411 - FOOTBALLER"));
        pairs.add(new Pair<>("452412", "452412 - GOLFER"));
        pairs.add(new Pair<>("452413", "452413 - JOCKEY"));
        pairs.add(new Pair<>("452414", "452414 - ATTENDANT - SWIMMING POOL (LIFEGUARD)"));
        pairs.add(new Pair<>("452450", "452450 - ATHLETE"));
        pairs.add(new Pair<>("452451", "452451 - BASKETBALLER"));
        pairs.add(new Pair<>("452452", "452452 - DRIVER - RACING CAR"));
        pairs.add(new Pair<>("452453", "452453 - SPORTSPERSON - SQUASH PLAYER"));
        pairs.add(new Pair<>("452454", "452454 - BOXER - SPORTS"));
        pairs.add(new Pair<>("452455", "452455 - CYCLIST"));
        pairs.add(new Pair<>("452456", "452456 - GYMNAST"));
        pairs.add(new Pair<>("452457", "452457 - CRICKETER"));
        pairs.add(new Pair<>("452458", "452458 - SPORTSPERSON - SURFER"));
        pairs.add(new Pair<>("452459", "452459 - SPORTSPERSON - SWIMMER"));
        pairs.add(new Pair<>("452460", "452460 - SPORTSPERSON - TENNIS PLAYER"));
        pairs.add(new Pair<>("452499", "452499 - BODY BUILDER - FITNESS"));
        pairs.add(new Pair<>("511111", "511111 - ADMINISTRATOR - CONTRACT"));
        pairs.add(new Pair<>("511112", "511112 - ADMINISTRATIVE SERVICE OFFICER - LEVELS 5-6"));
        pairs.add(new Pair<>("512111", "512111 - ADMINISTRATOR - OFFICE"));
        pairs.add(new Pair<>("512211", "512211 - HEALTH PRACTICE MANAGER"));
        pairs.add(new Pair<>("512299", "512299 - ACCOUNTING PRACTICE MANAGER"));
        pairs.add(new Pair<>("521111", "521111 - EXECUTIVE - ASSISTANT"));
        pairs.add(new Pair<>("521211", "521211 - OFFICE SECRETARY OR STENOGRAPHER"));
        pairs.add(new Pair<>("521212", "521212 - LEGAL SECRETARY"));
        // setComboId compares keys with String.equals, so it must get this exact text. "531000"
        // selects this entry, but " 531000" or "531000 " finds nothing and clears the selection.
        pairs.add(new Pair<>("531000", "531000 - ADMINISTRATIVE SERVICE OFFICER - LEVELS 3-4"));
        pairs.add(new Pair<>("531111", "531111 - ADMINISTRATION ASSISTANT"));
        pairs.add(new Pair<>("532111", "532111 - DATA ENTRY OPERATOR"));
        pairs.add(new Pair<>("532112", "532112 - COURT REPORTER"));
        pairs.add(new Pair<>("532113", "532113 - CLERK - TYPIST"));
        pairs.add(new Pair<>("541111", "541111 - CALL CENTRE OR CONTACT CENTRE OPERATOR - TEAM LEADER"));
        pairs.add(new Pair<>("541112", "541112 - CALL CENTRE OPERATOR - INBOUND CALLS"));
        pairs.add(new Pair<>("541211", "541211 - CLERK - INQUIRY"));
        pairs.add(new Pair<>("542111", "542111 - RECEPTIONIST - GENERAL"));
        pairs.add(new Pair<>("542112", "542112 - ADMISSIONS CLERK"));
        pairs.add(new Pair<>("542113", "542113 - HOTEL OR MOTEL RECEPTIONIST"));
        pairs.add(new Pair<>("542114", "542114 - MEDICAL RECEPTIONIST OR SECRETARY"));
        pairs.add(new Pair<>("551111", "551111 - ACCOUNTS CLERK"));
        pairs.add(new Pair<>("551112", "551112 - CLERK - COST"));
        pairs.add(new Pair<>("551211", "551211 - BOOKKEEPER"));
        pairs.add(new Pair<>("551311", "551311 - CLERK - PAYROLL"));
        pairs.add(new Pair<>("552111", "552111 - BANK EMPLOYEE"));
        pairs.add(new Pair<>("552211", "552211 - BUSINESS DEVELOPMENT OFFICER - LOANS"));
        pairs.add(new Pair<>("552311", "552311 - BOOKMAKER"));
        pairs.add(new Pair<>("552312", "552312 - CLAIMS CONSULTANT - INSURANCE"));
        pairs.add(new Pair<>("552313", "552313 - ADMINISTRATOR - FUNDS"));
        pairs.add(new Pair<>("552314", "552314 - ACTUARIAL CLERK"));
        pairs.add(new Pair<>("561000", "561000 - ADMINISTRATIVE SERVICE OFFICER - LEVELS 1-2"));
        pairs.add(new Pair<>("561111", "561111 - CLERK - TAB"));
        pairs.add(new Pair<>("561112", "561112 - BOOKMAKER'S CLERK"));
        pairs.add(new Pair<>("561113", "561113 - CALL CENTRE OPERATOR - BETTING"));
        pairs.add(new Pair<>("561199", "561199 - BINGO CALLER"));
        pairs.add(new Pair<>("561211", "561211 - COURIER"));
        pairs.add(new Pair<>("561212", "561212 - POSTAL DELIVERY OFFICER"));
        pairs.add(new Pair<>("561311", "561311 - CLERK - FILING"));
        pairs.add(new Pair<>("561411", "561411 - CLERK - MAIL"));
        pairs.add(new Pair<>("561412", "561412 - POSTAL OFFICER - POSTAL SORTING OFFICER"));
        pairs.add(new Pair<>("561511", "561511 - INTERVIEWER - SURVEYS OR MARKET RESEARCH"));
        pairs.add(new Pair<>("561611", "561611 - OPERATOR - SWITCHBOARD"));
        pairs.add(new Pair<>("561911", "561911 - CALL CENTRE OPERATOR - CLASSIFIED ADS"));
        pairs.add(new Pair<>("561912", "561912 - METER READER"));
        pairs.add(new Pair<>("561913", "561913 - INSPECTOR - PARKING"));
        pairs.add(new Pair<>("561999", "561999 - OFFICE TRAINEE"));
        pairs.add(new Pair<>("591112", "591112 - CLERK - PRODUCTION TALLY"));
        pairs.add(new Pair<>("591113", "591113 - CLERK - PURCHASING"));
        pairs.add(new Pair<>("591115", "591115 - CLERK - PRICING"));
        pairs.add(new Pair<>("591116", "591116 - MANAGER - WAREHOUSE"));
        pairs.add(new Pair<>("591117", "591117 - CLERK - ORDER"));
        pairs.add(new Pair<>("591211", "591211 - AIRLINE EMPLOYEE - LOAD CONTROLLER"));
        pairs.add(new Pair<>("591212", "591212 - AGENT - CUSTOMS"));
        pairs.add(new Pair<>("599111", "599111 - CONVEYANCER"));
        pairs.add(new Pair<>("599112", "599112 - EXECUTIVE - LEGAL"));
        pairs.add(new Pair<>("599211", "599211 - CLERK OF COURT"));
        pairs.add(new Pair<>("599212", "599212 - COURT BAILIFF OR SHERIFF"));
        pairs.add(new Pair<>("599213", "599213 - COURT ORDERLY"));
        pairs.add(new Pair<>("599214", "599214 - CLERK - LAW"));
        pairs.add(new Pair<>("599215", "599215 - TRUST OFFICER"));
        pairs.add(new Pair<>("599311", "599311 - DEBT COLLECTOR"));
        pairs.add(new Pair<>("599411", "599411 - CLERK - EMPLOYMENT OFFICE"));
        pairs.add(new Pair<>("599511", "599511 - CUSTOMS INVESTIGATOR OR OFFICER"));
        pairs.add(new Pair<>("599512", "599512 - IMMIGRATION OFFICER"));
        pairs.add(new Pair<>("599513", "599513 - INSPECTOR - MOTOR VEHICLE LICENCE"));
        pairs.add(new Pair<>("599514", "599514 - INSPECTOR - NOXIOUS WEEDS AND PEST"));
        pairs.add(new Pair<>("599515", "599515 - SOCIAL SECURITY ASSESSOR"));
        pairs.add(new Pair<>("599516", "599516 - INVESTIGATOR - TAX"));
        pairs.add(new Pair<>("599517", "599517 - TRAIN EXAMINER"));
        pairs.add(new Pair<>("599518", "599518 - BUS INSPECTOR"));
        pairs.add(new Pair<>("599521", "599521 - INSPECTOR - WATER"));
        pairs.add(new Pair<>("599599", "599599 - FRAUD INVESTIGATOR"));
        pairs.add(new Pair<>("599611", "599611 - INSURANCE INVESTIGATOR"));
        pairs.add(new Pair<>("599612", "599612 - INSURANCE LOSS ADJUSTER"));
        pairs.add(new Pair<>("599613", "599613 - INSURANCE RISK SURVEYOR"));
        pairs.add(new Pair<>("599711", "599711 - LIBRARY ASSISTANT"));
        pairs.add(new Pair<>("599912", "599912 - PRODUCTION ASSISTANT - FILM, TELEVISION, RADIO OR STAGE"));
        pairs.add(new Pair<>("599913", "599913 - PROOFREADER"));
        pairs.add(new Pair<>("599914", "599914 - RADIO DISPATCHER"));
        pairs.add(new Pair<>("599915", "599915 - CLINICAL CODER"));
        pairs.add(new Pair<>("599916", "599916 - ADMINISTRATOR - FACILITIES"));
        pairs.add(new Pair<>("599999", "599999 - CLERK - OTHER"));
        pairs.add(new Pair<>("611111", "611111 - AUCTIONEER"));
        pairs.add(new Pair<>("611112", "611112 - AGENT - STOCK AND STATION"));
        pairs.add(new Pair<>("611211", "611211 - AGENT - INSURANCE"));
        pairs.add(new Pair<>("611311", "611311 - RETAIL ASSISTANT - BUILDING AND PLUMBING SUPPLIES"));
        pairs.add(new Pair<>("611312", "611312 - RETAIL ASSISTANT - BUSINESS SERVICES"));
        pairs.add(new Pair<>("611313", "611313 - RETAIL ASSISTANT - MOTOR VEHICLE PARTS AND ACCESSORIES"));
        pairs.add(new Pair<>("611314", "611314 - RETAIL ASSISTANT - PERSONAL AND HOUSEHOLD GOODS"));
        pairs.add(new Pair<>("611399", "611399 - COMMERCIAL TRAVELLER"));
        pairs.add(new Pair<>("612111", "612111 - BROKER - BUSINESS"));
        pairs.add(new Pair<>("612112", "612112 - MANAGER - REAL ESTATE PROPERTY"));
        pairs.add(new Pair<>("612113", "612113 - MANAGER - REAL ESTATE AGENCY"));
        pairs.add(new Pair<>("612114", "612114 - AGENT - REAL ESTATE"));
        pairs.add(new Pair<>("612115", "612115 - COMPANY REP. - REAL ESTATE"));
        pairs.add(new Pair<>("621111", "621111 - ATTENDANT - BOTTLE SHOP"));
        pairs.add(new Pair<>("621211", "621211 - COMPUTER SALES ASSISTANT"));
        pairs.add(new Pair<>("621311", "621311 - CAR SALESPERSON"));
        pairs.add(new Pair<>("621411", "621411 - CHEMIST SHOP ASSISTANT"));
        pairs.add(new Pair<>("621511", "621511 - MANAGER - GROCERY - SUPERMARKET"));
        pairs.add(new Pair<>("621611", "621611 - ATTENDANT - SERVICE STATION OR GARAGE"));
        pairs.add(new Pair<>("621711", "621711 - BREAD CARTER"));
        pairs.add(new Pair<>("621712", "621712 - COMPANY REP. - SELLING DOOR-TO-DOOR"));
        pairs.add(new Pair<>("621713", "621713 - SALES ASSISTANT - STREET VENDOR"));
        pairs.add(new Pair<>("621911", "621911 - BUYER - SCRAP METAL"));
        pairs.add(new Pair<>("621912", "621912 - RENTAL SALESPERSON"));
        pairs.add(new Pair<>("621999", "621999 - PROGRAM SELLER"));
        pairs.add(new Pair<>("631111", "631111 - CHECKOUT OPERATOR"));
        pairs.add(new Pair<>("631112", "631112 - CASHIER"));
        pairs.add(new Pair<>("639111", "639111 - MODEL"));
        pairs.add(new Pair<>("639112", "639112 - MERCHANDISER"));
        pairs.add(new Pair<>("639211", "639211 - BUYER - RETAIL GOODS"));
        pairs.add(new Pair<>("639212", "639212 - WOOL BUYER"));
        pairs.add(new Pair<>("639311", "639311 - CALL CENTRE OPERATOR - OUTBOUND CALLS OR TELEMARKETER"));
        pairs.add(new Pair<>("639411", "639411 - AIRLINE EMPLOYEE - CHECK IN OR TICKETING"));
        pairs.add(new Pair<>("639412", "639412 - BUS CONDUCTOR"));
        pairs.add(new Pair<>("639511", "639511 - DECORATOR - WINDOW DRESSER"));
        pairs.add(new Pair<>("711111", "711111 - TURNER - PORCELAIN"));
        pairs.add(new Pair<>("711112", "711112 - CONCRETE PRODUCTS MACHINE OPERATOR"));
        pairs.add(new Pair<>("711113", "711113 - GLASS MACHINE OPERATOR"));
        pairs.add(new Pair<>("711114", "711114 - FACTORY WORKER - STONE PROCESSING MACHINE OPERATOR"));
        pairs.add(new Pair<>("711211", "711211 - SPRAY PAINTER - INDUSTRIAL"));
        pairs.add(new Pair<>("711311", "711311 - MACHINE OPERATOR - PAPER PRODUCTS"));
        pairs.add(new Pair<>("711313", "711313 - FACTORY WORKER - SAWMILLING OPERATOR"));
        pairs.add(new Pair<>("711314", "711314 - FACTORY WORKER - OTHER WOOD PROCESSING MACHINE OPERATOR"));
        pairs.add(new Pair<>("711411", "711411 - ATTENDANT - DARK ROOM"));
        pairs.add(new Pair<>("711511", "711511 - MACHINE OPERATOR - PLASTIC CABLEMAKING"));
        pairs.add(new Pair<>("711512", "711512 - MACHINE OPERATOR - PLASTIC COMPOUNDING AND RECLAMATION"));
        pairs.add(new Pair<>("711513", "711513 - FABRICATOR - PLASTICS"));
        pairs.add(new Pair<>("711514", "711514 - DIE SETTER - PLASTICS"));
        pairs.add(new Pair<>("711515", "711515 - FABRICATOR - FIBREGLASS"));
        pairs.add(new Pair<>("711516", "711516 - MILLER - TYRES"));
        pairs.add(new Pair<>("711611", "711611 - CURTAIN MAKER"));
        pairs.add(new Pair<>("711711", "711711 - FOOTWEAR PRODUCTION MACHINE OPERATOR"));
        pairs.add(new Pair<>("711712", "711712 - FACTORY WORKER - HIDE AND SKIN PROCESSING MACHINE OPERATOR"));
        pairs.add(new Pair<>("711713", "711713 - KNITTING MACHINE OPERATOR"));
        pairs.add(new Pair<>("711714", "711714 - MACHINE OPERATOR - TEXTILE DYEING AND FINISHING"));
        pairs.add(new Pair<>("711715", "711715 - WEAVER"));
        pairs.add(new Pair<>("711716", "711716 - MACHINE OPERATOR - YARN CARDING AND SPINNING"));
        pairs.add(new Pair<>("711911", "711911 - CHEMICAL PRODUCTION MACHINE OPERATOR"));
        pairs.add(new Pair<>("711912", "711912 - MOTION PICTURE PROJECTIONIST"));
        pairs.add(new Pair<>("711913", "711913 - SAND-BLASTER"));
        pairs.add(new Pair<>("711914", "711914 - STERILISATION TECHNICIAN"));
        pairs.add(new Pair<>("711999", "711999 - AMUSEMENT PARK ATTENDANT - RIDES"));
        pairs.add(new Pair<>("712111", "712111 - CONSTRUCTION WORKER - CRANE OPERATOR"));
        pairs.add(new Pair<>("712211", "712211 - DRILLING PLANT OPERATOR"));
        pairs.add(new Pair<>("712212", "712212 - COAL MINER"));
        pairs.add(new Pair<>("712213", "712213 - BLASTING WORKER - MINING"));
        pairs.add(new Pair<>("712311", "712311 - DIE SETTER - METALS"));
        pairs.add(new Pair<>("712911", "712911 - ATTENDANT - BOILER"));
        pairs.add(new Pair<>("712912", "712912 - BULK MATERIALS HANDLING PLANT OPERATOR"));
        pairs.add(new Pair<>("712913", "712913 - MILLER - CEMENT"));
        pairs.add(new Pair<>("712914", "712914 - CONCRETE BATCHING PLANT OPERATOR"));
        pairs.add(new Pair<>("712915", "712915 - CONCRETE PUMP OPERATOR"));
        pairs.add(new Pair<>("712916", "712916 - PAPER MILL OPERATOR"));
        pairs.add(new Pair<>("712917", "712917 - RAILWAY SIGNAL OPERATOR"));
        pairs.add(new Pair<>("712918", "712918 - TRAIN CONTROLLER"));
        pairs.add(new Pair<>("712921", "712921 - PLANT OPERATOR OR LABOURER - WASTE WATER OR WATER PLANT OPERATOR"));
        pairs.add(new Pair<>("712922", "712922 - WEIGHBRIDGE OPERATOR"));
        pairs.add(new Pair<>("712999", "712999 - DISTILLER"));
        pairs.add(new Pair<>("721111", "721111 - AGRICULTURAL LABOURER - FARM MACHINERY OPERATOR"));
        pairs.add(new Pair<>("721112", "721112 - LOGGING PLANT OPERATOR"));
        pairs.add(new Pair<>("721211", "721211 - EARTHMOVING PLANT OPERATOR - GENERAL"));
        pairs.add(new Pair<>("721212", "721212 - BACK HOE OPERATOR"));
        pairs.add(new Pair<>("721213", "721213 - BULLDOZER OPERATOR"));
        pairs.add(new Pair<>("721214", "721214 - EXCAVATOR OPERATOR"));
        pairs.add(new Pair<>("721215", "721215 - GRADER OPERATOR"));
        pairs.add(new Pair<>("721216", "721216 - BOBCAT OPERATOR"));
        pairs.add(new Pair<>("721311", "721311 - DRIVER - FORKLIFT"));
        pairs.add(new Pair<>("721911", "721911 - AIRLINE EMPLOYEE - BAGGAGE HANDLING OR GROUND CREW"));
        pairs.add(new Pair<>("721912", "721912 - LINEMARKER"));
        pairs.add(new Pair<>("721913", "721913 - PAVING PLANT OPERATOR"));
        pairs.add(new Pair<>("721914", "721914 - PLANT OPERATOR - RAILWAY TRACK PLANT"));
        pairs.add(new Pair<>("721915", "721915 - ROAD ROLLER OPERATOR"));
        pairs.add(new Pair<>("721916", "721916 - STREETSWEEPER OPERATOR"));
        pairs.add(new Pair<>("721999", "721999 - DREDGE OPERATOR"));
        pairs.add(new Pair<>("731111", "731111 - CHAUFFEUR"));
        pairs.add(new Pair<>("731112", "731112 - CAB DRIVER"));
        pairs.add(new Pair<>("731211", "731211 - BUS DRIVER"));
        pairs.add(new Pair<>("731212", "731212 - CHARTER AND TOUR BUS DRIVER"));
        pairs.add(new Pair<>("731213", "731213 - COACH DRIVER"));
        pairs.add(new Pair<>("731311", "731311 - DRIVER - TRAIN OR LOCOMOTIVE"));
        pairs.add(new Pair<>("731312", "731312 - DRIVER - TRAM"));
        pairs.add(new Pair<>("732111", "732111 - DELIVERY DRIVER"));
        pairs.add(new Pair<>("733111", "733111 - LORRY DRIVER"));
        pairs.add(new Pair<>("733112", "733112 - AIRCRAFT REFUELLER"));
        pairs.add(new Pair<>("733113", "733113 - PACKER - FURNITURE"));
        pairs.add(new Pair<>("733114", "733114 - DRIVER - TANKER"));
        pairs.add(new Pair<>("733115", "733115 - DRIVER - TOW TRUCK"));
        pairs.add(new Pair<>("741111", "741111 - STOREPERSON"));
        pairs.add(new Pair<>("811111", "811111 - ATTENDANT - CAR WASH"));
        pairs.add(new Pair<>("811211", "811211 - CLEANER - COMMERCIAL"));
        pairs.add(new Pair<>("811311", "811311 - CLEANER - DOMESTIC"));
        pairs.add(new Pair<>("811411", "811411 - HOSPITALITY EMPLOYEE - HOUSEKEEPER"));
        pairs.add(new Pair<>("811412", "811412 - HOUSEKEEPER - DOMESTIC"));
        pairs.add(new Pair<>("811511", "811511 - LAUNDRY WORKER"));
        pairs.add(new Pair<>("811512", "811512 - CLEANER - DRYCLEANER"));
        pairs.add(new Pair<>("811513", "811513 - IRONER OR PRESSER - LAUNDRY"));
        pairs.add(new Pair<>("811611", "811611 - CARPET CLEANER"));
        pairs.add(new Pair<>("811612", "811612 - CLEANER - WINDOW"));
        pairs.add(new Pair<>("811699", "811699 - CHIMNEY SWEEP"));
        pairs.add(new Pair<>("821111", "821111 - BRICKLAYER'S LABOURER"));
        pairs.add(new Pair<>("821112", "821112 - CONSTRUCTION WORKER - DRAINAGE, SEWERAGE AND STORMWATER LABOURER"));
        pairs.add(new Pair<>("821113", "821113 - CONSTRUCTION WORKER - DIGGING"));
        pairs.add(new Pair<>("821114", "821114 - CONSTRUCTION WORKER - PLUMBER'S ASSISTANT"));
        pairs.add(new Pair<>("821211", "821211 - CONCRETE WORKER"));
        pairs.add(new Pair<>("821311", "821311 - CONSTRUCTION WORKER - FENCER"));
        pairs.add(new Pair<>("821411", "821411 - BUILDING INSULATION INSTALLER"));
        pairs.add(new Pair<>("821412", "821412 - CURTAIN INSTALLER"));
        pairs.add(new Pair<>("821511", "821511 - CONSTRUCTION WORKER - PAVING AND SURFACING LABOURER"));
        pairs.add(new Pair<>("821611", "821611 - CONSTRUCTION WORKER - RAILWAY TRACK"));
        pairs.add(new Pair<>("821711", "821711 - CONSTRUCTION WORKER - CONSTRUCTION RIGGER"));
        pairs.add(new Pair<>("821712", "821712 - CONSTRUCTION WORKER - SCAFFOLDER"));
        pairs.add(new Pair<>("821713", "821713 - CONSTRUCTION WORKER - STEEL FIXER"));
        pairs.add(new Pair<>("821714", "821714 - CONSTRUCTION WORKER - STRUCTURAL STEEL ERECTOR"));
        pairs.add(new Pair<>("821911", "821911 - CRANE CHASER"));
        pairs.add(new Pair<>("821912", "821912 - DRILLER'S ASSISTANT"));
        pairs.add(new Pair<>("821913", "821913 - LABOURER - LAGGER"));
        pairs.add(new Pair<>("821914", "821914 - LABOURER - MINING"));
        pairs.add(new Pair<>("821915", "821915 - CONSTRUCTION WORKER - SURVEYOR'S ASSISTANT"));
        pairs.add(new Pair<>("831111", "831111 - BAKING FACTORY WORKER"));
        pairs.add(new Pair<>("831112", "831112 - BREWERY WORKER"));
        pairs.add(new Pair<>("831113", "831113 - CONFECTIONER"));
        pairs.add(new Pair<>("831114", "831114 - CHEESEMAKER"));
        pairs.add(new Pair<>("831115", "831115 - FACTORY WORKER - FRUIT AND VEGETABLE FACTORY"));
        pairs.add(new Pair<>("831116", "831116 - FACTORY WORKER - GRAIN MILL"));
        pairs.add(new Pair<>("831117", "831117 - FACTORY WORKER - SUGAR MILL"));
        pairs.add(new Pair<>("831118", "831118 - CELLARHAND - WINERY"));
        pairs.add(new Pair<>("831199", "831199 - FACTORY WORKER - FOOD PROCESSING MACHINE OPERATOR"));
        pairs.add(new Pair<>("831211", "831211 - FACTORY WORKER - MEAT BONER AND SLICER"));
        pairs.add(new Pair<>("831212", "831212 - FACTORY WORKER - SLAUGHTERER"));
        pairs.add(new Pair<>("831311", "831311 - ABATTOIR PROCESS WORKER"));
        pairs.add(new Pair<>("831312", "831312 - FACTORY WORKER - POULTRY PROCESS WORKER"));
        pairs.add(new Pair<>("831313", "831313 - FACTORY WORKER - SEAFOOD PROCESS WORKER"));
        pairs.add(new Pair<>("832111", "832111 - CHOCOLATE PACKER"));
        pairs.add(new Pair<>("832112", "832112 - CONTAINER FILLER"));
        pairs.add(new Pair<>("832113", "832113 - FACTORY WORKER - FRUIT AND VEGETABLE PACKER"));
        pairs.add(new Pair<>("832114", "832114 - FACTORY WORKER - MEAT PACKER"));
        pairs.add(new Pair<>("832115", "832115 - FACTORY WORKER - SEAFOOD PACKER"));
        pairs.add(new Pair<>("832199", "832199 - PACKER - OTHER"));
        pairs.add(new Pair<>("832211", "832211 - ASSEMBLER"));
        pairs.add(new Pair<>("839111", "839111 - FACTORY WORKER - FETTLER"));
        pairs.add(new Pair<>("839211", "839211 - FACTORY WORKER - PLASTICS PLANT HAND OR LABOURER"));
        pairs.add(new Pair<>("839212", "839212 - FACTORY WORKER - RUBBER FACTORY HAND OR LABOURER"));
        pairs.add(new Pair<>("839311", "839311 - FACTORY WORKER - PRODUCT EXAMINER"));
        pairs.add(new Pair<>("839312", "839312 - CLASSER - FRUIT AND VEGETABLE"));
        pairs.add(new Pair<>("839313", "839313 - FACTORY WORKER - PRODUCT TESTER"));
        pairs.add(new Pair<>("839411", "839411 - FACTORY WORKER - PAPER AND PULP MILL WORKER"));
        pairs.add(new Pair<>("839412", "839412 - FACTORY WORKER - SAWMILL LABOURER"));
        pairs.add(new Pair<>("839413", "839413 - FACTORY WORKER - WOOD AND WOOD PRODUCTS"));
        pairs.add(new Pair<>("839911", "839911 - CEMENT PLANT HAND OR LABOURER"));
        pairs.add(new Pair<>("839912", "839912 - CHEMICAL PLANT HAND OR LABOURER"));
        pairs.add(new Pair<>("839913", "839913 - BRICK HANDLER - BRICKWORKS"));
        pairs.add(new Pair<>("839914", "839914 - CLOTH CUTTER"));
        pairs.add(new Pair<>("839915", "839915 - FACTORY WORKER - FOOTWEAR FACTORY HAND OR LABOURER"));
        pairs.add(new Pair<>("839916", "839916 - FACTORY WORKER - GLASS PLANT HAND OR LABOURER"));
        pairs.add(new Pair<>("839917", "839917 - FACTORY WORKER - FELLMONGERY HAND OR LABOURER"));
        pairs.add(new Pair<>("839918", "839918 - RECYCLING WORKER"));
        pairs.add(new Pair<>("839999", "839999 - FACTORY WORKER - OTHER"));
        pairs.add(new Pair<>("841111", "841111 - AQUACULTURE WORKER"));
        pairs.add(new Pair<>("841211", "841211 - AGRICULTURAL LABOURER - FRUIT OR NUT WORKER"));
        pairs.add(new Pair<>("841212", "841212 - AGRICULTURAL LABOURER - FRUIT OR NUT PICKER"));
        pairs.add(new Pair<>("841213", "841213 - AGRICULTURAL LABOURER - GRAIN, OILSEED OR PASTURE"));
        pairs.add(new Pair<>("841214", "841214 - AGRICULTURAL LABOURER - VEGETABLE WORKER"));
        pairs.add(new Pair<>("841215", "841215 - AGRICULTURAL LABOURER - VEGETABLE PICKER"));
        pairs.add(new Pair<>("841216", "841216 - AGRICULTURAL LABOURER - GRAPES"));
        pairs.add(new Pair<>("841217", "841217 - AGRICULTURAL LABOURER - MUSHROOM PICKER"));
        pairs.add(new Pair<>("841299", "841299 - AGRICULTURAL LABOURER - OTHER CROP"));
        pairs.add(new Pair<>("841311", "841311 - FARM HAND - FORESTRY LABOURER"));
        pairs.add(new Pair<>("841312", "841312 - FARM HAND - LOGGING ASSISTANT"));
        pairs.add(new Pair<>("841313", "841313 - FARM HAND - TREE FALLER"));
        pairs.add(new Pair<>("841411", "841411 - GARDEN LABOURER"));
        pairs.add(new Pair<>("841412", "841412 - NURSERY ASSISTANT - HORTICULTURE"));
        pairs.add(new Pair<>("841511", "841511 - AGRICULTURAL LABOURER - BEEF CATTLE"));
        pairs.add(new Pair<>("841512", "841512 - AGRICULTURAL LABOURER - DAIRY CATTLE"));
        pairs.add(new Pair<>("841513", "841513 - AGRICULTURAL LABOURER - MIXED LIVESTOCK"));
        pairs.add(new Pair<>("841514", "841514 - AGRICULTURAL LABOURER - POULTRY"));
        pairs.add(new Pair<>("841515", "841515 - AGRICULTURAL LABOURER - SHEEP"));
        pairs.add(new Pair<>("841516", "841516 - AGRICULTURAL LABOURER - STRAPPER OR STABLEHAND"));
        pairs.add(new Pair<>("841517", "841517 - AGRICULTURAL LABOURER - WOOL HANDLER OR SHEARING SHED HAND"));
        pairs.add(new Pair<>("841599", "841599 - AGRICULTURAL LABOURER - OTHER LIVESTOCK"));
        pairs.add(new Pair<>("841611", "841611 - AGRICULTURAL LABOURER - MIXED CROP AND LIVESTOCK"));
        pairs.add(new Pair<>("841911", "841911 - FARM HAND - HUNTER, TRAPPER OR SHOOTER"));
        pairs.add(new Pair<>("841913", "841913 - PEST CONTROLLER"));
        pairs.add(new Pair<>("841999", "841999 - AGRICULTURAL LABOURER - OTHER"));
        pairs.add(new Pair<>("851111", "851111 - COOK - FAST FOOD OR SHORT ORDER"));
        pairs.add(new Pair<>("851211", "851211 - BAKERY ASSISTANT"));
        pairs.add(new Pair<>("851311", "851311 - DISHWASHER"));
        pairs.add(new Pair<>("891111", "891111 - BAGGAGE HANDLER - BUS OR TRAIN"));
        pairs.add(new Pair<>("891112", "891112 - TRUCK DRIVER'S OFFSIDER"));
        pairs.add(new Pair<>("891113", "891113 - LABOURER - WHARF"));
        pairs.add(new Pair<>("891211", "891211 - NIGHT FILLER"));
        pairs.add(new Pair<>("899111", "899111 - CARETAKER"));
        pairs.add(new Pair<>("899211", "899211 - BOATSWAIN"));
        pairs.add(new Pair<>("899212", "899212 - FISHING HAND"));
        pairs.add(new Pair<>("899311", "899311 - HANDYPERSON"));
        pairs.add(new Pair<>("899411", "899411 - FITTER - CAR ACCESSORIES"));
        pairs.add(new Pair<>("899412", "899412 - WINDSCREEN FITTER"));
        pairs.add(new Pair<>("899413", "899413 - EXHAUST AND MUFFLER FITTER"));
        pairs.add(new Pair<>("899414", "899414 - RADIATOR FITTER"));
        pairs.add(new Pair<>("899415", "899415 - TYRE FITTER"));
        pairs.add(new Pair<>("899511", "899511 - PRINTER - PRINTER'S HAND OR ASSISTANT"));
        pairs.add(new Pair<>("899512", "899512 - PRINTING TABLE WORKER"));
        pairs.add(new Pair<>("899611", "899611 - GARBAGE COLLECTOR"));
        pairs.add(new Pair<>("899711", "899711 - ATTENDANT - VENDING MACHINE"));
        pairs.add(new Pair<>("899911", "899911 - BICYCLE MECHANIC"));
        pairs.add(new Pair<>("899912", "899912 - ATTENDANT - CAR PARK"));
        pairs.add(new Pair<>("899913", "899913 - ATTENDANT - CROSSWALK"));
        pairs.add(new Pair<>("899914", "899914 - ELECTRICAL LABOURER"));
        pairs.add(new Pair<>("899915", "899915 - LEAFLET OR NEWSPAPER DELIVERER"));
        pairs.add(new Pair<>("899916", "899916 - MECHANIC - MECHANIC'S ASSISTANT"));
        pairs.add(new Pair<>("899917", "899917 - GUARD - TRAIN OR RAILWAY"));
        pairs.add(new Pair<>("899918", "899918 - SIGN ERECTOR"));
        pairs.add(new Pair<>("899921", "899921 - ATTENDANT - CINEMA OR THEATRE - USHERING"));
        pairs.add(new Pair<>("899922", "899922 - TROLLEY COLLECTOR"));
        pairs.add(new Pair<>("899923", "899923 - ROAD TRAFFIC CONTROLLER"));
        pairs.add(new Pair<>("899999", "899999 - LABOURER - OTHER"));
        // A single digit does not narrow the list by first digit. Typing "9" keeps every value
        // containing a 9 anywhere, such as "111399 - STATE GOVERNOR", not only keys that start
        // with 9.
        pairs.add(new Pair<>("913301", "913301 - CONSULTANT - CONSTRUCTION MANAGER"));
        pairs.add(new Pair<>("922101", "922101 - CONSULTANT - TAX ACCOUNTANT"));
        pairs.add(new Pair<>("922201", "922201 - CONSULTANT - FINANCIAL INVESTMENT"));
        pairs.add(new Pair<>("922301", "922301 - CONSULTANT - HUMAN RESOURCES"));
        pairs.add(new Pair<>("922302", "922302 - CONSULTANT - RECRUITMENT"));
        pairs.add(new Pair<>("922303", "922303 - CONSULTANT - WORKPLACE RELATIONS"));
        pairs.add(new Pair<>("922401", "922401 - CONSULTANT - MANAGEMENT"));
        pairs.add(new Pair<>("922501", "922501 - CONSULTANT - MARKETING SPECIALIST"));
        pairs.add(new Pair<>("922502", "922502 - CONSULTANT - PUBLIC RELATIONS PROFESSIONAL"));
        pairs.add(new Pair<>("922503", "922503 - CONSULTANT - MEDICAL AND PHARMACEUTICAL PRODUCTS SALES REPRESENTATIVE"));
        pairs.add(new Pair<>("923202", "923202 - CONSULTANT - URBAN AND REGIONAL PLANNER"));
        pairs.add(new Pair<>("923301", "923301 - CONSULTANT - CHEMICAL OR MATERIAL ENGINEER"));
        pairs.add(new Pair<>("923302", "923302 - CONSULTANT - CIVIL ENGINEER"));
        pairs.add(new Pair<>("923303", "923303 - CONSULTANT - ELECTRICAL ENGINEER"));
        pairs.add(new Pair<>("923304", "923304 - CONSULTANT - ELECTRONICS ENGINEER"));
        pairs.add(new Pair<>("923305", "923305 - CONSULTANT - INDUSTRIAL OR MECHANICAL ENGINEER"));
        pairs.add(new Pair<>("923306", "923306 - CONSULTANT - MINING ENGINEER"));
        pairs.add(new Pair<>("923307", "923307 - CONSULTANT - ENGINEERING - OTHER"));
        pairs.add(new Pair<>("923401", "923401 - CONSULTANT - ENVIRONMENTAL"));
        pairs.add(new Pair<>("925001", "925001 - CONSULTANT - MEDICAL"));
        pairs.add(new Pair<>("925101", "925101 - CONSULTANT - OCCUPATIONAL HEALTH AND SAFETY"));
        pairs.add(new Pair<>("925401", "925401 - CONSULTANT - CLINICAL NURSE"));
        pairs.add(new Pair<>("926101", "926101 - CONSULTANT - IT BUSINESS ANALYST"));
        pairs.add(new Pair<>("931101", "931101 - APPRENTICE - AGRICULTURAL TECHNICIAN"));
        pairs.add(new Pair<>("931102", "931102 - APPRENTICE - MEDICAL TECHNICIAN"));
        pairs.add(new Pair<>("931301", "931301 - APPRENTICE - INFORMATION TECHNOLOGY TECHNICIAN"));
        pairs.add(new Pair<>("931302", "931302 - APPRENTICE - TELECOMMUNICATIONS TECHNICAL SPECIALIST"));
        pairs.add(new Pair<>("932101", "932101 - APPRENTICE - AUTOMOTIVE ELECTRICIAN"));
        pairs.add(new Pair<>("932102", "932102 - APPRENTICE - AUTOMOTIVE MECHANIC"));
        pairs.add(new Pair<>("932201", "932201 - APPRENTICE - METAL FABRICATION ENGINEER"));
        pairs.add(new Pair<>("932301", "932301 - APPRENTICE - MECHANICAL TRADES ENGINEER"));
        pairs.add(new Pair<>("932302", "932302 - APPRENTICE - AIRCRAFT MAINTENANCE ENGINEER"));
        pairs.add(new Pair<>("932303", "932303 - APPRENTICE - WATCH AND CLOCK MAKER"));
        pairs.add(new Pair<>("932401", "932401 - APPRENTICE - AUTOMOTIVE - OTHER"));
        pairs.add(new Pair<>("933101", "933101 - APPRENTICE - BRICKLAYER"));
        pairs.add(new Pair<>("933102", "933102 - APPRENTICE - CARPENTER AND JOINER"));
        pairs.add(new Pair<>("933201", "933201 - APPRENTICE - FLOOR FINISHER"));
        pairs.add(new Pair<>("933202", "933202 - APPRENTICE - PAINTER"));
        pairs.add(new Pair<>("933301", "933301 - APPRENTICE - TILER"));
        pairs.add(new Pair<>("933302", "933302 - APPRENTICE - PLASTERER"));
        pairs.add(new Pair<>("933401", "933401 - APPRENTICE - PLUMBER"));
        pairs.add(new Pair<>("934101", "934101 - APPRENTICE - ELECTRICIAN"));
        pairs.add(new Pair<>("934201", "934201 - APPRENTICE - AIRCONDITIONING AND REFRIGERATION MECHANIC"));
        pairs.add(new Pair<>("934202", "934202 - APPRENTICE - ELECTRONICS TRADESPERSON"));
        pairs.add(new Pair<>("934203", "934203 - APPRENTICE - TELECOMMUNICATIONS TRADESPERSON"));
        pairs.add(new Pair<>("935101", "935101 - APPRENTICE - BAKER OR PASTRYCOOK"));
        pairs.add(new Pair<>("935102", "935102 - APPRENTICE - BUTCHER"));
        pairs.add(new Pair<>("935103", "935103 - APPRENTICE - CHEF"));
        pairs.add(new Pair<>("935104", "935104 - APPRENTICE - COOK"));
        pairs.add(new Pair<>("936102", "936102 - APPRENTICE - ANIMAL ATTENDANT"));
        pairs.add(new Pair<>("936103", "936103 - APPRENTICE - SHEARER"));
        pairs.add(new Pair<>("936104", "936104 - APPRENTICE - VETERINARY NURSE"));
        pairs.add(new Pair<>("936201", "936201 - APPRENTICE - FLORIST"));
        pairs.add(new Pair<>("936202", "936202 - APPRENTICE - GARDENER"));
        pairs.add(new Pair<>("936203", "936203 - APPRENTICE - GREENKEEPER"));
        pairs.add(new Pair<>("936204", "936204 - APPRENTICE - NURSERYPERSON"));
        pairs.add(new Pair<>("939101", "939101 - APPRENTICE - HAIR DRESSER"));
        pairs.add(new Pair<>("939201", "939201 - APPRENTICE - GRAPHIC ARTIST"));
        pairs.add(new Pair<>("939301", "939301 - APPRENTICE - CANVAS AND LEATHER TRADESPERSON"));
        pairs.add(new Pair<>("939302", "939302 - APPRENTICE - CLOTHING TRADESPERSON"));
        pairs.add(new Pair<>("939303", "939303 - APPRENTICE - UPHOLSTERER"));
        pairs.add(new Pair<>("939401", "939401 - APPRENTICE - FURNITURE MAKER OR FINISHER"));
        pairs.add(new Pair<>("939901", "939901 - APPRENTICE - BOAT BUILDER"));
        pairs.add(new Pair<>("939902", "939902 - APPRENTICE - POWER GENERATION PLANT OPERATOR"));
        pairs.add(new Pair<>("939903", "939903 - APPRENTICE - JEWELLER"));
        pairs.add(new Pair<>("939904", "939904 - APPRENTICE - PERFORMING ARTS TECHNICIAN"));
        pairs.add(new Pair<>("939905", "939905 - APPRENTICE - SIGNWRITER"));
        pairs.add(new Pair<>("941001", "941001 - APPRENTICE - HEALTH AND WELFARE SUPPORT SERVICES"));
        pairs.add(new Pair<>("942001", "942001 - APPRENTICE - CARE AND COMMUNITY SERVICES"));
        pairs.add(new Pair<>("943101", "943101 - APPRENTICE - HOSPITALITY"));
        pairs.add(new Pair<>("944201", "944201 - APPRENTICE - SECURITY AND CORRECTIONAL SERVICES"));
        pairs.add(new Pair<>("944202", "944202 - CONSULTANT - SECURITY"));
        pairs.add(new Pair<>("945101", "945101 - APPRENTICE - BEAUTY THERAPIST"));
        pairs.add(new Pair<>("945102", "945102 - CONSULTANT - WEIGHT LOSS"));
        pairs.add(new Pair<>("945103", "945103 - APPRENTICE - TOURISM AND TRAVEL ADVISER"));
        pairs.add(new Pair<>("945104", "945104 - CONSULTANT - TRAVEL"));
        pairs.add(new Pair<>("945201", "945201 - APPRENTICE - SPORT AND RECREATION"));
        pairs.add(new Pair<>("945203", "945203 - APPRENTICE - JOCKEY"));
        pairs.add(new Pair<>("951001", "951001 - APPRENTICE - BUSINESS SERVICES"));
        pairs.add(new Pair<>("953001", "953001 - APPRENTICE - CLERICAL SERVICES"));
        pairs.add(new Pair<>("955001", "955001 - APPRENTICE - FINANCIAL SERVICES"));
        pairs.add(new Pair<>("955201", "955201 - CONSULTANT - INSURANCE (CLERICAL)"));
        pairs.add(new Pair<>("959901", "959901 - APPRENTICE - JUSTICE AND LEGAL SERVICES"));
        pairs.add(new Pair<>("959902", "959902 - CONSULTANT - INSURANCE CLAIMS INVESTIGATOR"));
        pairs.add(new Pair<>("961101", "961101 - CONSULTANT - SALES REPRESENTATIVE (WHOLESALE)"));
        pairs.add(new Pair<>("961202", "961202 - CONSULTANT - REAL ESTATE REPRESENTATIVE"));
        pairs.add(new Pair<>("962102", "962102 - CONSULTANT - SALES ASSISTANT (RETAIL)"));
        pairs.add(new Pair<>("971201", "971201 - APPRENTICE - MINER"));
        pairs.add(new Pair<>("973001", "973001 - APPRENTICE - TRANSPORT AND DISTRIBUTION DRIVER"));
        pairs.add(new Pair<>("974101", "974101 - APPRENTICE - STOREPERSON"));
        pairs.add(new Pair<>("981101", "981101 - APPRENTICE - CLEANING SERVICES"));
        pairs.add(new Pair<>("983101", "983101 - APPRENTICE - FOOD, DRINK OR MEAT PROCESSOR"));
        pairs.add(new Pair<>("984101", "984101 - APPRENTICE - FARM OR GARDEN WORKER"));
        pairs.add(new Pair<>("984102", "984102 - APPRENTICE - FORESTRY"));
        pairs.add(new Pair<>("984103", "984103 - APPRENTICE - STABLEHAND"));
        pairs.add(new Pair<>("989901", "989901 - APPRENTICE - DECK HAND"));
        pairs.add(new Pair<>("989902", "989902 - APPRENTICE - AUTOGLAZIER"));
        // This is an ordinary entry like the others. A key missing from the list does not fall
        // back to it: setComboId clears the value and selection instead, and
        // getZalrotroElementValue then returns null.
        pairs.add(new Pair<>("999000", "999000 - OCCUPATION NOT LISTED"));

        // The plain ArrayList is copied into an observable list because FilteredList and ComboBox
        // need an ObservableList to watch for changes.
        ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
        // setItems must run after the list is complete. It sets filteredItems, which the converter
        // and setComboId need, and it attaches the typing listener to the editor.
        setItems(ol);
    }

    @Override
    public Control getControl()
    {
        // Returns the combo itself, not the pane, so code working through getControl styles,
        // focuses or disables the combo directly.
        return zalrotroCombo;
    }

    /**
     * Replaces any earlier listener instead of adding one, so at most one listener set this way
     * receives changes. Passing null stops forwarding. Listeners added through
     * addValueChangeListener are not affected.
     */
    public void setSingleComboChangeListener(ChangeListener<Pair<String, String>> changeListener)
    {
        this.changeListener = changeListener;
    }

    /**
     * Selects the entry whose key equals id, or clears the value and selection for null or an
     * unknown key. Either way the filter is reset to show every entry.
     */
    public void setComboId(String id)
    {
        // All the work is posted to the JavaFX application thread and runs later. Calling
        // getZalrotroElementValue right after setComboId in the same run of code still returns the
        // previous key. Calls posted in sequence run in order, so the last id passed wins.
        Platform.runLater( () -> {
            // A null id counts as "no selection", not as a failed lookup. The outcome is the same
            // as an unknown key but without searching the list.
            if (id == null)
            {
                // The filter is reset so that the next text the user types starts from the full
                // list, not from a leftover filter.
                filteredItems.setPredicate(p -> true);
                // Setting the value to null empties the editor through the converter's toString,
                // and it notifies the forwarding listener and any added listeners if the value was
                // not already null.
                zalrotroCombo.valueProperty().set(null);
                // Clearing both the value and the selection matters, because
                // getZalrotroElementValue reads the selection first. A selection left over would
                // still return its key.
                zalrotroCombo.getSelectionModel().clearSelection();
                return;
            }
            // The filter is reset first, so these filtered items hold every code, including one
            // that the typed filter had hidden.
            filteredItems.setPredicate(p -> true);
            // getItems returns the filteredItems view. Because the predicate was just set to
            // always true, it holds every entry, in the same order as the list built in the
            // constructor.
            ObservableList ol = zalrotroCombo.getItems();
            // The loop keeps the index i along with each item, because selecting by index needs
            // it. With the constructor's list, setComboId("111311") stops at i = 4: the blank
            // entry is 0, then 111111, 111211 and 111212 are 1 to 3.
            for (int i = 0; i < ol.size(); i++)
            {
                Object o = ol.get(i);
                // The list is read through a raw type, so each element is checked before the cast.
                // A non-Pair element is skipped rather than causing a ClassCastException.
                if (o != null && o instanceof Pair)
                {
                    Pair<String, String> t = (Pair<String, String>) o;

                    // The comparison is exact and the first match wins. setComboId("") matches the
                    // blank first entry at index 0, so getZalrotroElementValue then returns ""
                    // rather than null.
                    if (id.equals(t.getKey()))
                    {
                        // The value is set before the selection, so value listeners fire while the
                        // selection may still hold the earlier item.
                        zalrotroCombo.valueProperty().set(t);
                        // clearAndSelect drops any earlier selection and selects only index i.
                        // Since the filter now shows everything, i refers to the same entry in the
                        // filtered view and in the full list.
                        zalrotroCombo.getSelectionModel().clearAndSelect(i);
                        // Returning here skips the clearing steps below. Those steps run only when
                        // no key matched.
                        return;
                    }
                }
            }
            // An unknown key clears the combo the same way a null id does, so the earlier
            // selection does not survive a failed lookup.
            filteredItems.setPredicate(p -> true);
            zalrotroCombo.valueProperty().set(null);
            zalrotroCombo.getSelectionModel().clearSelection();
        });
    }

    @Override
    public String getZalrotroElementValue()
    {
        // The selected item is read first. After the user picks from the list, or after setComboId
        // matches, it holds the Pair whose key is returned.
        Pair<String, String> t = (Pair<String, String>) zalrotroCombo.getSelectionModel().getSelectedItem();
        if (t != null)
        {
            return t.getKey();
        }
        // The value is the fallback. It covers text committed through the converter without a
        // matching selection, and a value set directly on the combo.
        Pair<String, String> ta = (Pair<String, String>) zalrotroCombo.valueProperty().getValue();
        if (ta != null)
        {
            return ta.getKey();
        }
        // Null means neither a selection nor a value is present: before any choice, after
        // setComboId(null), an unknown key, or a committed text with no match. The blank entry
        // gives "" here, not null.
        return null;
    }

    /**
     * Goes by the selection index only. A value that was set without a selection gives null here
     * even when getZalrotroElementValue returns a code. The index counts positions in the filtered
     * items.
     */
    public Pair<String, String> getPair()
    {
        // getSelectedIndex returns -1 when nothing is selected, which the check below turns into
        // null.
        int index = zalrotroCombo.getSelectionModel().getSelectedIndex();
        if (index >= 0)
        {
            // The index is applied to getItems, which is the filtered view that the selection
            // model indexes. The two stay consistent while the filter is unchanged.
            return (Pair<String, String>) zalrotroCombo.getItems().get(index);
        }
        return null;
    }

    @Override
    public void setZalrotroElementValue(String zalrotroElementValue)
    {
        // getZalrotroElementImmutableValue comes from the superclass. When it returns anything
        // non-null, this setter does nothing, so the displayed entry keeps whatever it had.
        String im = getZalrotroElementImmutableValue();
        if (im != null)
        {
            return;
        }
        // Delegates to setComboId, so the change is also deferred to the JavaFX thread, and a key
        // not in the list clears the combo rather than being kept as text.
        setComboId(zalrotroElementValue);
    }

    /**
     * Replaces the combo's items with a new filtered view over ol. Each call attaches another text
     * listener to the editor. Every attached listener filters through the filteredItems field, so
     * they all act on the newest list.
     */
    public void setItems(ObservableList<Pair<String, String>> ol)
    {
        // The starting predicate keeps every item, so the full list shows until the user types. ol
        // itself is not copied: changes to it show through the filtered view.
        filteredItems = new FilteredList<>(ol, p -> true);
        // From here on the combo's items, selection indexes and getItems all refer to the filtered
        // view, not to ol directly.
        zalrotroCombo.setItems(filteredItems);

        // Filter the list as the user types, unless the text is the current selection.
        zalrotroCombo.getEditor().textProperty().addListener((obs, oldValue, newValue) ->
        {
            // The popup opens only while the combo has focus, so that typing shows matches
            // straight away. Text changes caused by setComboId while the combo is not focused do
            // not open it.
            if (zalrotroCombo.focusedProperty().get())
            {
                zalrotroCombo.show();
            }
            // The selected item is compared with the new editor text to tell typing apart from
            // text written into the editor after a choice.
            Pair<String, String> selected = (Pair<String, String>) zalrotroCombo.getSelectionModel().getSelectedItem();
            // Filtering is skipped when the text equals the selected item's value. Choosing
            // "111311 - COUNCILLOR" writes that text into the editor. Filtering on it would leave
            // only that entry, so without this check the list would shrink to one item after every
            // choice.
            if (selected == null || !selected.getValue().equals(newValue))
            {
                // The predicate change is posted to run after the current text change has been
                // handled. newValue is captured for each change, so when several keystrokes post
                // updates in turn, they run in order and the last text typed sets the final
                // filter.
                Platform.runLater( () ->
                        filteredItems.setPredicate(pair ->
                        {
                            // Null text shows every entry. Empty text also shows every entry,
                            // because every value, including the blank first entry, contains "".
                            if (newValue != null)
                            {
                                String value = pair.getValue();
                                // Both sides are lowercased, so the match ignores case, and it
                                // finds the text anywhere in the value. Typing "tile" keeps
                                // "333411 - CONSTRUCTION WORKER - TILER" and "333311 - ROOF
                                // TILER". Any non-empty text hides the blank entry, because ""
                                // contains no such text.
                                if (value != null && value.toLowerCase().contains(newValue.toLowerCase()))
                                {
                                    // Filter matches the value
                                    return true;
                                }
                                return false; // Does not match.
                            }
                            // This branch is reached only for null text, so clearing the editor's
                            // text to null shows the whole list again.
                            return true; // No filter text, show all items.
                        }));
            }
        });
    }

    /**
     * Adds the listener directly to the value property, alongside the permanent forwarding
     * listener, and nothing here removes it. Each call adds one more. The raw ChangeListener type
     * means the listener receives untyped old and new values that it must cast to Pair itself.
     */
    public void addValueChangeListener(ChangeListener changeListener)
    {
        zalrotroCombo.valueProperty().addListener(changeListener);
    }

}
