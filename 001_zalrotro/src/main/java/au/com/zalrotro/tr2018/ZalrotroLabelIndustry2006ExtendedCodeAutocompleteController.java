/*
 * Backs an editable JavaFX combo box that offers a fixed list of five-digit codes, each paired
 * with a "code - label" string, and reports the chosen code. initialize sets how pairs are drawn
 * and turned to and from text, builds the list and passes it to setItems. setItems wraps the list
 * in the FilteredList kept in filteredItems and ties the editor text to its predicate, so typing
 * narrows the popup. The converter, the text listener and setComboId all read filteredItems, so
 * initialize must run before any of them. setComboId picks an entry by code on a later FX pulse,
 * and getZalrotroElementValue or getPair read the choice back.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelComboAbstractController;

import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.util.Callback;
import javafx.util.Pair;
import javafx.util.StringConverter;

/**
 * Each item is a Pair whose key is the code stored and returned to callers and whose value is the
 * text shown in cells, the button cell and the editor.
 */
public class ZalrotroLabelIndustry2006ExtendedCodeAutocompleteController extends ZalrotroLabelComboAbstractController {
  /**
   * Stays null until setItems runs, which initialize does. The same object is the combo's item
   * list, so any predicate set on it changes what the popup shows and what the index-based methods
   * below see.
   */
  protected FilteredList<Pair<String, String>> filteredItems;
  /**
   * Holds at most one forwarded listener. The wrapper added in initialize reads this field on
   * every value change, so replacing it takes effect from the next change on.
   */
  private ChangeListener<Pair<String,String>> changeListener = null;

  /**
   * Needs zalrotroCombo to exist already, since every step below configures it. The last step
   * hands the built list to setItems, which creates filteredItems; the converter and setComboId
   * depend on that field.
   */
  @Override
  public void initialize(URL url, ResourceBundle rb) {
    // One factory is used both for popup cells and for the button cell, so an entry looks the same
    // in the open list and in the closed box: only the pair's value (the "code - label" text) is
    // drawn, never the bare key.
    Callback<ListView<Pair<String,String>>, ListCell<Pair<String,String>>> cellFactory = new Callback<ListView<Pair<String,String>>, ListCell<Pair<String,String>>>() {
      @Override
      public ListCell<Pair<String,String>> call(ListView<Pair<String,String>> p) {
        // A new cell is made for each call; the list view reuses it for different items as the
        // user scrolls or the filter changes.
        final ListCell<Pair<String,String>> cell = new ListCell<Pair<String,String>>() {
          @Override
          protected void updateItem(Pair<String,String> item, boolean empty) {
            // The superclass call keeps the cell's item and empty state in step before the text is
            // set.
            super.updateItem(item, empty);
            // Reused cells can get a null item when they fall outside the filtered list; setting
            // the text to null then stops text left over from an earlier item from showing in an
            // empty row.
            if(item != null) {
              setText(item.getValue());
            } else {
              setText(null);
            }
          }
        };
        return cell;
      }
    };

    // Because the combo is editable, this converter maps both ways between the editor text and a
    // Pair: toString fills the editor when the value changes, and fromString turns typed text back
    // into a value when the edit is committed.
    zalrotroCombo.setConverter(new StringConverter<Pair<String,String>>() {
      @Override
      public String toString(Pair<String,String> t) {
        // A null value, as set by setComboId when it clears the box, shows as an empty string.
        if(t != null) {
          String str = t.getValue();
          return str;
        }
        return "";
      }

      // Only an exact, case-sensitive match of a whole label gives a pair. Typing "01130" and
      // committing returns null, because the stored text is "01130 - Turf Growing", not the bare
      // code.
      @Override
      public Pair<String,String> fromString(String string) {
        // Searches the filtered view, not the full list. A full label always passes its own
        // filter, since a string contains itself even after both are lowercased, so an exact match
        // typed into the editor is still present here.
        for(Pair<String,String> t : filteredItems) {
          String value = t.getValue();
          // The null check skips pairs with no value. The blank first entry has an empty value, so
          // committing an empty editor returns that entry rather than null.
          if(value != null && value.equals(string)) {
            System.out.println("Returning from string " + string + " value " + value);
            return t;
          }
        }
        // With no match the method returns null and the combo's value becomes null;
        // getZalrotroElementValue then falls back to the selection model.
        System.out.println("Error, returning null from fromString pair select.");
        return null;
      }
    });

    // The factory ignores its ListView argument, so it is called with null to get a single cell
    // used as the closed box's display. The raw cast matches the button cell property's type.
    zalrotroCombo.setButtonCell((ListCell)cellFactory.call(null));
    // Popup rows use the same factory as the button cell, giving one display format.
    zalrotroCombo.setCellFactory(cellFactory);
    // Editing must be on for the editor text field and its text listener in setItems to exist in
    // use, and for the converter's fromString to be called.
    zalrotroCombo.setEditable(true);
    // A single fixed wrapper is registered here, so setSingleChangeListener can swap its target
    // without adding or removing listeners on the property. Listeners added through
    // addValueChangeListener are separate and all fire alongside it.
    zalrotroCombo.valueProperty().addListener(new ChangeListener<Pair<String,String>>() {
      @Override
      public void changed(ObservableValue<? extends Pair<String, String>> observable, Pair<String, String> oldValue, Pair<String, String> newValue) {
        // With no listener set, value changes are just dropped here.
        if(changeListener != null) {
          changeListener.changed(observable, oldValue, newValue);
        }
      }
    });


    // Entries are added in ascending code order; nothing sorts them later, so this order is the
    // popup order and the index order that setComboId and getPair use.
    ArrayList<Pair<String,String>> pairs = new ArrayList<>();
    // The blank entry sits at index 0 as an empty choice. setComboId("") selects it, and
    // getZalrotroElementValue then returns "" rather than null. Its empty value never contains
    // typed text, so any non-empty filter hides it.
    pairs.add(new Pair("", ""));
// Each value repeats its key followed by " - " and a label. The filter matches anywhere in the
// value, so typing part of a code or part of a label both narrow the list; "turf" leaves only this
// entry's neighbour 01130.
pairs.add(new Pair("01110" , "01110 - Nursery Production (Under Cover)"));
pairs.add(new Pair("01120" , "01120 - Nursery Production (Outdoors)"));
pairs.add(new Pair("01130" , "01130 - Turf Growing"));
pairs.add(new Pair("01140" , "01140 - Floriculture Production (Under Cover)"));
pairs.add(new Pair("01150" , "01150 - Floriculture Production (Outdoors)"));
pairs.add(new Pair("01210" , "01210 - Mushroom Growing"));
pairs.add(new Pair("01220" , "01220 - Vegetable Growing (Under Cover)"));
pairs.add(new Pair("01230" , "01230 - Vegetable Growing (Outdoors)"));
pairs.add(new Pair("01310" , "01310 - Grape Growing"));
pairs.add(new Pair("01320" , "01320 - Kiwifruit Growing"));
pairs.add(new Pair("01330" , "01330 - Berry Fruit Growing"));
pairs.add(new Pair("01340" , "01340 - Apple and Pear Growing"));
pairs.add(new Pair("01350" , "01350 - Stone Fruit Growing"));
pairs.add(new Pair("01360" , "01360 - Citrus Fruit Growing"));
pairs.add(new Pair("01370" , "01370 - Olive Growing"));
pairs.add(new Pair("01390" , "01390 - Other Fruit and Tree Nut Growing"));
pairs.add(new Pair("01410" , "01410 - Sheep Farming (Specialised)"));
pairs.add(new Pair("01420" , "01420 - Beef Cattle Farming (Specialised)"));
pairs.add(new Pair("01430" , "01430 - Beef Cattle Feedlots (Specialised)"));
pairs.add(new Pair("01440" , "01440 - Sheep-Beef Cattle Farming"));
pairs.add(new Pair("01450" , "01450 - Grain-Sheep or Grain-Beef Cattle Farming"));
pairs.add(new Pair("01460" , "01460 - Rice Growing"));
pairs.add(new Pair("01490" , "01490 - Other Grain Growing"));
pairs.add(new Pair("01510" , "01510 - Sugar Cane Growing"));
pairs.add(new Pair("01520" , "01520 - Cotton Growing"));
pairs.add(new Pair("01590" , "01590 - Other Crop Growing n.e.c."));
pairs.add(new Pair("01600" , "01600 - Dairy Cattle Farming"));
pairs.add(new Pair("01710" , "01710 - Poultry Farming (Meat)"));
pairs.add(new Pair("01720" , "01720 - Poultry Farming (Eggs)"));
pairs.add(new Pair("01800" , "01800 - Deer Farming"));
pairs.add(new Pair("01910" , "01910 - Horse Farming"));
pairs.add(new Pair("01920" , "01920 - Pig Farming"));
pairs.add(new Pair("01930" , "01930 - Beekeeping"));
pairs.add(new Pair("01990" , "01990 - Other Livestock Farming n.e.c."));
// Some codes end in a digit other than zero; setComboId compares the whole key string, so "02011"
// and "02010" are different and only exact keys match.
pairs.add(new Pair("02011" , "02011 - Oyster Farming"));
pairs.add(new Pair("02019" , "02019 - Offshore Longline and Rack Aquaculture n.e.c."));
pairs.add(new Pair("02020" , "02020 - Offshore Caged Aquaculture"));
pairs.add(new Pair("02031" , "02031 - Lobster Farming or Breeding"));
pairs.add(new Pair("02039" , "02039 - Other Onshore Aquaculture"));
pairs.add(new Pair("03010" , "03010 - Forestry"));
pairs.add(new Pair("03020" , "03020 - Logging"));
pairs.add(new Pair("04111" , "04111 - Rock Lobster Fishing"));
pairs.add(new Pair("04112" , "04112 - Crab Potting"));
pairs.add(new Pair("04120" , "04120 - Prawn Fishing"));
pairs.add(new Pair("04130" , "04130 - Line Fishing"));
pairs.add(new Pair("04140" , "04140 - Fish Trawling, Seining and Netting"));
pairs.add(new Pair("04191" , "04191 - Abalone Fishing"));
pairs.add(new Pair("04192" , "04192 - Marine Fishing n.e.c."));
pairs.add(new Pair("04199" , "04199 - Other Fishing n.e.c."));
pairs.add(new Pair("04200" , "04200 - Hunting and Trapping"));
pairs.add(new Pair("05100" , "05100 - Forestry Support Services"));
pairs.add(new Pair("05210" , "05210 - Cotton Ginning"));
pairs.add(new Pair("05220" , "05220 - Shearing Services"));
pairs.add(new Pair("05290" , "05290 - Other Agriculture and Fishing Support Services"));
pairs.add(new Pair("06000" , "06000 - Coal Mining"));
pairs.add(new Pair("07000" , "07000 - Oil and Gas Extraction"));
pairs.add(new Pair("08010" , "08010 - Iron Ore Mining"));
pairs.add(new Pair("08020" , "08020 - Bauxite Mining"));
pairs.add(new Pair("08030" , "08030 - Copper Ore Mining"));
pairs.add(new Pair("08040" , "08040 - Gold Ore Mining"));
pairs.add(new Pair("08050" , "08050 - Mineral Sand Mining"));
pairs.add(new Pair("08060" , "08060 - Nickel Ore Mining"));
pairs.add(new Pair("08070" , "08070 - Silver-Lead-Zinc Ore Mining"));
pairs.add(new Pair("08090" , "08090 - Other Metal Ore Mining"));
pairs.add(new Pair("09110" , "09110 - Gravel and Sand Quarrying"));
pairs.add(new Pair("09190" , "09190 - Other Construction Material Mining"));
pairs.add(new Pair("09901" , "09901 - Diamond Mining"));
pairs.add(new Pair("09902" , "09902 - Opal Mining"));
pairs.add(new Pair("09903" , "09903 - Gemstone Mining (Except Opals and Diamonds)"));
pairs.add(new Pair("09909" , "09909 - Other Non-Metallic Mineral Mining and Quarrying n.e.c."));
pairs.add(new Pair("10111" , "10111 - Petroleum Exploration (Own Account)"));
pairs.add(new Pair("10112" , "10112 - Petroleum Exploration Services"));
pairs.add(new Pair("10121" , "10121 - Mineral Exploration (Own Account)"));
pairs.add(new Pair("10122" , "10122 - Mineral Exploration Services"));
pairs.add(new Pair("10900" , "10900 - Other Mining Support Services"));
pairs.add(new Pair("11110" , "11110 - Meat Processing"));
pairs.add(new Pair("11120" , "11120 - Poultry Processing"));
pairs.add(new Pair("11130" , "11130 - Cured Meat and Smallgoods Manufacturing"));
pairs.add(new Pair("11200" , "11200 - Seafood Processing"));
pairs.add(new Pair("11310" , "11310 - Milk and Cream Processing"));
pairs.add(new Pair("11320" , "11320 - Ice Cream Manufacturing"));
pairs.add(new Pair("11330" , "11330 - Cheese and Other Dairy Product Manufacturing"));
pairs.add(new Pair("11400" , "11400 - Fruit and Vegetable Processing"));
pairs.add(new Pair("11500" , "11500 - Oil and Fat Manufacturing"));
pairs.add(new Pair("11610" , "11610 - Grain Mill Product Manufacturing"));
pairs.add(new Pair("11620" , "11620 - Cereal, Pasta and Baking Mix Manufacturing"));
pairs.add(new Pair("11710" , "11710 - Bread Manufacturing (Factory based)"));
pairs.add(new Pair("11720" , "11720 - Cake and Pastry Manufacturing (Factory based)"));
pairs.add(new Pair("11730" , "11730 - Biscuit Manufacturing (Factory based)"));
pairs.add(new Pair("11740" , "11740 - Bakery Product Manufacturing (Non factory-based)"));
pairs.add(new Pair("11810" , "11810 - Sugar Manufacturing"));
pairs.add(new Pair("11820" , "11820 - Confectionery Manufacturing"));
pairs.add(new Pair("11910" , "11910 - Potato, Corn and Other Crisp Manufacturing"));
pairs.add(new Pair("11920" , "11920 - Prepared Animal and Bird Feed Manufacturing"));
pairs.add(new Pair("11990" , "11990 - Other Food Product Manufacturing n.e.c."));
pairs.add(new Pair("12110" , "12110 - Soft Drink, Cordial and Syrup Manufacturing"));
pairs.add(new Pair("12120" , "12120 - Beer Manufacturing"));
pairs.add(new Pair("12130" , "12130 - Spirit Manufacturing"));
pairs.add(new Pair("12140" , "12140 - Wine and Other Alcoholic Beverage Manufacturing"));
pairs.add(new Pair("12200" , "12200 - Cigarette and Tobacco Product Manufacturing"));
pairs.add(new Pair("13110" , "13110 - Wool Scouring"));
pairs.add(new Pair("13120" , "13120 - Natural Textile Manufacturing"));
pairs.add(new Pair("13130" , "13130 - Synthetic Textile Manufacturing"));
pairs.add(new Pair("13200" , "13200 - Leather Tanning, Fur Dressing and Leather Product Manufacturing"));
pairs.add(new Pair("13310" , "13310 - Textile Floor Covering Manufacturing"));
pairs.add(new Pair("13320" , "13320 - Rope, Cordage and Twine Manufacturing"));
pairs.add(new Pair("13330" , "13330 - Cut and Sewn Textile Product Manufacturing"));
pairs.add(new Pair("13340" , "13340 - Textile Finishing and Other Textile Product Manufacturing"));
pairs.add(new Pair("13400" , "13400 - Knitted Product Manufacturing"));
pairs.add(new Pair("13510" , "13510 - Clothing Manufacturing"));
pairs.add(new Pair("13520" , "13520 - Footwear Manufacturing"));
pairs.add(new Pair("14110" , "14110 - Log Sawmilling"));
pairs.add(new Pair("14120" , "14120 - Wood Chipping"));
pairs.add(new Pair("14130" , "14130 - Timber Resawing and Dressing"));
pairs.add(new Pair("14910" , "14910 - Prefabricated Wooden Building Manufacturing"));
pairs.add(new Pair("14920" , "14920 - Wooden Structural Fitting and Component Manufacturing"));
pairs.add(new Pair("14930" , "14930 - Veneer and Plywood Manufacturing"));
pairs.add(new Pair("14940" , "14940 - Reconstituted Wood Product Manufacturing"));
pairs.add(new Pair("14990" , "14990 - Other Wood Product Manufacturing n.e.c."));
pairs.add(new Pair("15100" , "15100 - Pulp, Paper and Paperboard Manufacturing"));
pairs.add(new Pair("15210" , "15210 - Corrugated Paperboard and Paperboard Container Manufacturing"));
pairs.add(new Pair("15220" , "15220 - Paper Bag Manufacturing"));
pairs.add(new Pair("15230" , "15230 - Paper Stationery Manufacturing"));
pairs.add(new Pair("15240" , "15240 - Sanitary Paper Product Manufacturing"));
pairs.add(new Pair("15290" , "15290 - Other Converted Paper Product Manufacturing"));
pairs.add(new Pair("16110" , "16110 - Printing"));
pairs.add(new Pair("16120" , "16120 - Printing Support Services"));
pairs.add(new Pair("16200" , "16200 - Reproduction of Recorded Media"));
pairs.add(new Pair("17010" , "17010 - Petroleum Refining and Petroleum Fuel Manufacturing"));
pairs.add(new Pair("17090" , "17090 - Other Petroleum and Coal Product Manufacturing"));
pairs.add(new Pair("18110" , "18110 - Industrial Gas Manufacturing"));
pairs.add(new Pair("18120" , "18120 - Basic Organic Chemical Manufacturing"));
pairs.add(new Pair("18130" , "18130 - Basic Inorganic Chemical Manufacturing"));
pairs.add(new Pair("18210" , "18210 - Synthetic Resin and Synthetic Rubber Manufacturing"));
pairs.add(new Pair("18290" , "18290 - Other Basic Polymer Manufacturing"));
pairs.add(new Pair("18310" , "18310 - Fertiliser Manufacturing"));
pairs.add(new Pair("18320" , "18320 - Pesticide Manufacturing"));
pairs.add(new Pair("18410" , "18410 - Human Pharmaceutical and Medicinal Product Manufacturing"));
pairs.add(new Pair("18420" , "18420 - Veterinary Pharmaceutical and Medicinal Product Manufacturing"));
pairs.add(new Pair("18510" , "18510 - Cleaning Compound Manufacturing"));
pairs.add(new Pair("18520" , "18520 - Cosmetic and Toiletry Preparation Manufacturing"));
pairs.add(new Pair("18910" , "18910 - Photographic Chemical Product Manufacturing"));
pairs.add(new Pair("18920" , "18920 - Explosive Manufacturing"));
pairs.add(new Pair("18990" , "18990 - Other Basic Chemical Product Manufacturing n.e.c."));
pairs.add(new Pair("19110" , "19110 - Polymer Film and Sheet Packaging Material Manufacturing"));
pairs.add(new Pair("19120" , "19120 - Rigid and Semi-Rigid Polymer Product Manufacturing"));
pairs.add(new Pair("19130" , "19130 - Polymer Foam Product Manufacturing"));
pairs.add(new Pair("19140" , "19140 - Tyre Manufacturing"));
pairs.add(new Pair("19150" , "19150 - Adhesive Manufacturing"));
pairs.add(new Pair("19160" , "19160 - Paint and Coatings Manufacturing"));
pairs.add(new Pair("19190" , "19190 - Other Polymer Product Manufacturing"));
pairs.add(new Pair("19200" , "19200 - Natural Rubber Product Manufacturing"));
pairs.add(new Pair("20100" , "20100 - Glass and Glass Product Manufacturing"));
pairs.add(new Pair("20210" , "20210 - Clay Brick Manufacturing"));
pairs.add(new Pair("20290" , "20290 - Other Ceramic Product Manufacturing"));
pairs.add(new Pair("20310" , "20310 - Cement and Lime Manufacturing"));
pairs.add(new Pair("20320" , "20320 - Plaster Product Manufacturing"));
pairs.add(new Pair("20330" , "20330 - Ready-Mixed Concrete Manufacturing"));
pairs.add(new Pair("20340" , "20340 - Concrete Product Manufacturing"));
pairs.add(new Pair("20900" , "20900 - Other Non-Metallic Mineral Product Manufacturing"));
pairs.add(new Pair("21100" , "21100 - Iron Smelting and Steel Manufacturing"));
pairs.add(new Pair("21210" , "21210 - Iron and Steel Casting"));
pairs.add(new Pair("21220" , "21220 - Steel Pipe and Tube Manufacturing"));
pairs.add(new Pair("21310" , "21310 - Alumina Production"));
pairs.add(new Pair("21320" , "21320 - Aluminium Smelting"));
pairs.add(new Pair("21330" , "21330 - Copper, Silver, Lead and Zinc Smelting and Refining"));
pairs.add(new Pair("21390" , "21390 - Other Basic Non-Ferrous Metal Manufacturing"));
pairs.add(new Pair("21410" , "21410 - Non-Ferrous Metal Casting"));
pairs.add(new Pair("21420" , "21420 - Aluminium Rolling, Drawing, Extruding"));
pairs.add(new Pair("21490" , "21490 - Other Basic Non-Ferrous Metal Product Manufacturing"));
pairs.add(new Pair("22100" , "22100 - Iron and Steel Forging"));
pairs.add(new Pair("22210" , "22210 - Structural Steel Fabricating"));
pairs.add(new Pair("22220" , "22220 - Prefabricated Metal Building Manufacturing"));
pairs.add(new Pair("22230" , "22230 - Architectural Aluminium Product Manufacturing"));
pairs.add(new Pair("22240" , "22240 - Metal Roof and Guttering Manufacturing (except Aluminium)"));
pairs.add(new Pair("22290" , "22290 - Other Structural Metal Product Manufacturing"));
pairs.add(new Pair("22310" , "22310 - Boiler, Tank and Other Heavy Gauge Metal Container Manufacturing"));
pairs.add(new Pair("22390" , "22390 - Other Metal Container Manufacturing"));
pairs.add(new Pair("22400" , "22400 - Other Sheet Metal Product Manufacturing (except Metal Structural and Container Products)"));
pairs.add(new Pair("22910" , "22910 - Spring and Wire Product Manufacturing"));
pairs.add(new Pair("22920" , "22920 - Nut, Bolt, Screw and Rivet Manufacturing"));
pairs.add(new Pair("22930" , "22930 - Metal Coating and Finishing"));
pairs.add(new Pair("22990" , "22990 - Other Fabricated Metal Product Manufacturing n.e.c."));
pairs.add(new Pair("23110" , "23110 - Motor Vehicle Manufacturing"));
pairs.add(new Pair("23120" , "23120 - Motor Vehicle Body and Trailer Manufacturing"));
pairs.add(new Pair("23130" , "23130 - Automotive Electrical Component Manufacturing"));
pairs.add(new Pair("23190" , "23190 - Other Motor Vehicle Parts Manufacturing"));
pairs.add(new Pair("23910" , "23910 - Shipbuilding and Repair Services"));
pairs.add(new Pair("23920" , "23920 - Boatbuilding and Repair Services"));
pairs.add(new Pair("23930" , "23930 - Railway Rolling Stock Manufacturing and Repair Services"));
pairs.add(new Pair("23940" , "23940 - Aircraft Manufacturing and Repair Services"));
pairs.add(new Pair("23990" , "23990 - Other Transport Equipment Manufacturing n.e.c."));
pairs.add(new Pair("24110" , "24110 - Photographic, Optical and Ophthalmic Equipment Manufacturing"));
pairs.add(new Pair("24120" , "24120 - Medical and Surgical Equipment Manufacturing"));
pairs.add(new Pair("24190" , "24190 - Other Professional and Scientific Equipment Manufacturing"));
pairs.add(new Pair("24211" , "24211 - Computer and Related Equipment Manufacturing"));
pairs.add(new Pair("24219" , "24219 - Business Machine (Electronic) Manufacturing n.e.c."));
pairs.add(new Pair("24220" , "24220 - Communication Equipment Manufacturing"));
pairs.add(new Pair("24290" , "24290 - Other Electronic Equipment Manufacturing"));
pairs.add(new Pair("24310" , "24310 - Electric Cable and Wire Manufacturing"));
pairs.add(new Pair("24320" , "24320 - Electric Lighting Equipment Manufacturing"));
pairs.add(new Pair("24390" , "24390 - Other Electrical Equipment Manufacturing"));
pairs.add(new Pair("24410" , "24410 - Whiteware Appliance Manufacturing"));
pairs.add(new Pair("24490" , "24490 - Other Domestic Appliance Manufacturing"));
pairs.add(new Pair("24510" , "24510 - Pump and Compressor Manufacturing"));
pairs.add(new Pair("24520" , "24520 - Fixed Space Heating, Cooling and Ventilation Equipment Manufacturing"));
pairs.add(new Pair("24610" , "24610 - Agricultural Machinery and Equipment Manufacturing"));
pairs.add(new Pair("24620" , "24620 - Mining and Construction Machinery Manufacturing"));
pairs.add(new Pair("24630" , "24630 - Machine Tool and Parts Manufacturing"));
pairs.add(new Pair("24690" , "24690 - Other Specialised Machinery and Equipment Manufacturing"));
pairs.add(new Pair("24910" , "24910 - Lifting and Material Handling Equipment Manufacturing"));
pairs.add(new Pair("24990" , "24990 - Other Machinery and Equipment Manufacturing n.e.c."));
pairs.add(new Pair("25110" , "25110 - Wooden Furniture and Upholstered Seat Manufacturing"));
pairs.add(new Pair("25120" , "25120 - Metal Furniture Manufacturing"));
pairs.add(new Pair("25130" , "25130 - Mattress Manufacturing"));
pairs.add(new Pair("25190" , "25190 - Other Furniture Manufacturing"));
pairs.add(new Pair("25910" , "25910 - Jewellery and Silverware Manufacturing"));
pairs.add(new Pair("25920" , "25920 - Toy, Sporting and Recreational Product Manufacturing"));
pairs.add(new Pair("25990" , "25990 - Other Manufacturing n.e.c."));
pairs.add(new Pair("26110" , "26110 - Fossil Fuel Electricity Generation"));
pairs.add(new Pair("26120" , "26120 - Hydro-Electricity Generation"));
pairs.add(new Pair("26190" , "26190 - Other Electricity Generation"));
pairs.add(new Pair("26200" , "26200 - Electricity Transmission"));
pairs.add(new Pair("26300" , "26300 - Electricity Distribution"));
pairs.add(new Pair("26400" , "26400 - On Selling Electricity and Electricity Market Operation"));
pairs.add(new Pair("27000" , "27000 - Gas Supply"));
pairs.add(new Pair("28110" , "28110 - Water Supply"));
pairs.add(new Pair("28120" , "28120 - Sewerage and Drainage Services"));
pairs.add(new Pair("29110" , "29110 - Solid Waste Collection Services"));
pairs.add(new Pair("29190" , "29190 - Other Waste Collection Services"));
pairs.add(new Pair("29210" , "29210 - Waste Treatment and Disposal Services"));
pairs.add(new Pair("29220" , "29220 - Waste Remediation and Materials Recovery Services"));
pairs.add(new Pair("30110" , "30110 - House Construction"));
pairs.add(new Pair("30190" , "30190 - Other Residential Building Construction"));
pairs.add(new Pair("30200" , "30200 - Non-Residential Building Construction"));
pairs.add(new Pair("31010" , "31010 - Road and Bridge Construction"));
pairs.add(new Pair("31091" , "31091 - Swimming and Spa Pool Construction or Installation (Below Ground Concrete or Fibreglass)"));
pairs.add(new Pair("31099" , "31099 - Other Heavy and Civil Engineering Construction n.e.c."));
pairs.add(new Pair("32110" , "32110 - Land Development and Subdivision"));
pairs.add(new Pair("32120" , "32120 - Site Preparation Services"));
pairs.add(new Pair("32210" , "32210 - Concreting Services"));
pairs.add(new Pair("32220" , "32220 - Bricklaying Services"));
pairs.add(new Pair("32230" , "32230 - Roofing Services"));
pairs.add(new Pair("32240" , "32240 - Structural Steel Erection Services"));
pairs.add(new Pair("32310" , "32310 - Plumbing Services"));
pairs.add(new Pair("32320" , "32320 - Electrical Services"));
pairs.add(new Pair("32330" , "32330 - Air Conditioning and Heating Services"));
pairs.add(new Pair("32340" , "32340 - Fire and Security Alarm Installation Services"));
pairs.add(new Pair("32390" , "32390 - Other Building Installation Services"));
pairs.add(new Pair("32410" , "32410 - Plastering and Ceiling Services"));
pairs.add(new Pair("32420" , "32420 - Carpentry Services"));
pairs.add(new Pair("32430" , "32430 - Tiling and Carpeting Services"));
pairs.add(new Pair("32440" , "32440 - Painting and Decorating Services"));
pairs.add(new Pair("32450" , "32450 - Glazing Services"));
pairs.add(new Pair("32910" , "32910 - Landscape Construction Services"));
pairs.add(new Pair("32920" , "32920 - Hire of Construction Machinery with Operator"));
pairs.add(new Pair("32990" , "32990 - Other Construction Services n.e.c."));
pairs.add(new Pair("33110" , "33110 - Wool Wholesaling"));
pairs.add(new Pair("33120" , "33120 - Cereal Grain Wholesaling"));
pairs.add(new Pair("33190" , "33190 - Other Agricultural Product Wholesaling"));
pairs.add(new Pair("33210" , "33210 - Petroleum Product Wholesaling"));
pairs.add(new Pair("33221" , "33221 - Metal Waste and Scrap Wholesaling"));
pairs.add(new Pair("33229" , "33229 - Other Metal and Mineral Wholesaling"));
pairs.add(new Pair("33230" , "33230 - Industrial and Agricultural Chemical Product Wholesaling"));
pairs.add(new Pair("33310" , "33310 - Timber Wholesaling"));
pairs.add(new Pair("33320" , "33320 - Plumbing Goods Wholesaling"));
pairs.add(new Pair("33390" , "33390 - Other Hardware Goods Wholesaling"));
pairs.add(new Pair("34110" , "34110 - Agricultural and Construction Machinery Wholesaling"));
pairs.add(new Pair("34190" , "34190 - Other Specialised Industrial Machinery and Equipment Wholesaling"));
pairs.add(new Pair("34910" , "34910 - Professional and Scientific Goods Wholesaling"));
pairs.add(new Pair("34920" , "34920 - Computer and Computer Peripheral Wholesaling"));
pairs.add(new Pair("34930" , "34930 - Telecommunication Goods Wholesaling"));
pairs.add(new Pair("34940" , "34940 - Other Electrical and Electronic Goods Wholesaling"));
pairs.add(new Pair("34990" , "34990 - Other Machinery and Equipment Wholesaling n.e.c."));
pairs.add(new Pair("35010" , "35010 - Car Wholesaling"));
pairs.add(new Pair("35020" , "35020 - Commercial Vehicle Wholesaling"));
pairs.add(new Pair("35030" , "35030 - Trailer and Other Motor Vehicle Wholesaling"));
pairs.add(new Pair("35040" , "35040 - Motor Vehicle New Parts Wholesaling"));
pairs.add(new Pair("35050" , "35050 - Motor Vehicle Dismantling and Used Parts Wholesaling"));
pairs.add(new Pair("36010" , "36010 - General Line Grocery Wholesaling"));
pairs.add(new Pair("36020" , "36020 - Meat, Poultry and Smallgoods Wholesaling"));
pairs.add(new Pair("36030" , "36030 - Dairy Produce Wholesaling"));
pairs.add(new Pair("36040" , "36040 - Fish and Seafood Wholesaling"));
pairs.add(new Pair("36050" , "36050 - Fruit and Vegetable Wholesaling"));
pairs.add(new Pair("36061" , "36061 - Liquor Wholesaling"));
pairs.add(new Pair("36062" , "36062 - Tobacco Product Wholesaling"));
pairs.add(new Pair("36090" , "36090 - Other Grocery Wholesaling"));
pairs.add(new Pair("37110" , "37110 - Textile Product Wholesaling"));
pairs.add(new Pair("37120" , "37120 - Clothing and Footwear Wholesaling"));
pairs.add(new Pair("37200" , "37200 - Pharmaceutical and Toiletry Goods Wholesaling"));
pairs.add(new Pair("37310" , "37310 - Furniture and Floor Covering Wholesaling"));
pairs.add(new Pair("37320" , "37320 - Jewellery and Watch Wholesaling"));
pairs.add(new Pair("37330" , "37330 - Kitchen and Diningware Wholesaling"));
pairs.add(new Pair("37340" , "37340 - Toy and Sporting Goods Wholesaling"));
pairs.add(new Pair("37350" , "37350 - Book and Magazine Wholesaling"));
pairs.add(new Pair("37360" , "37360 - Paper Product Wholesaling"));
pairs.add(new Pair("37390" , "37390 - Other Goods Wholesaling n.e.c."));
pairs.add(new Pair("38000" , "38000 - Commission-Based Wholesaling"));
pairs.add(new Pair("39110" , "39110 - Car Retailing"));
pairs.add(new Pair("39120" , "39120 - Motor Cycle Retailing"));
pairs.add(new Pair("39130" , "39130 - Trailer and Other Motor Vehicle Retailing"));
pairs.add(new Pair("39211" , "39211 - Motor Vehicle Battery Retailing"));
pairs.add(new Pair("39219" , "39219 - Motor Vehicle Parts Retailing n.e.c."));
pairs.add(new Pair("39220" , "39220 - Tyre Retailing"));
pairs.add(new Pair("40000" , "40000 - Fuel Retailing"));
pairs.add(new Pair("41100" , "41100 - Supermarket and Grocery Stores"));
pairs.add(new Pair("41211" , "41211 - Meat Retailing (Except Poultry or Canned Meat)"));
pairs.add(new Pair("41212" , "41212 - Fresh Fish Retailing"));
pairs.add(new Pair("41213" , "41213 - Fresh Poultry Retailing"));
pairs.add(new Pair("41220" , "41220 - Fruit and Vegetable Retailing"));
pairs.add(new Pair("41230" , "41230 - Liquor Retailing"));
pairs.add(new Pair("41290" , "41290 - Other Specialised Food Retailing"));
pairs.add(new Pair("42110" , "42110 - Furniture Retailing"));
pairs.add(new Pair("42120" , "42120 - Floor Coverings Retailing"));
pairs.add(new Pair("42130" , "42130 - Houseware Retailing"));
pairs.add(new Pair("42140" , "42140 - Manchester and Other Textile Goods Retailing"));
pairs.add(new Pair("42210" , "42210 - Electrical, Electronic and Gas Appliance Retailing"));
pairs.add(new Pair("42220" , "42220 - Computer and Computer Peripheral Retailing"));
pairs.add(new Pair("42290" , "42290 - Other Electrical and Electronic Goods Retailing"));
pairs.add(new Pair("42310" , "42310 - Hardware and Building Supplies Retailing"));
pairs.add(new Pair("42320" , "42320 - Garden Supplies Retailing"));
pairs.add(new Pair("42410" , "42410 - Sport and Camping Equipment Retailing"));
pairs.add(new Pair("42420" , "42420 - Entertainment Media Retailing"));
pairs.add(new Pair("42430" , "42430 - Toy and Game Retailing"));
pairs.add(new Pair("42441" , "42441 - Newsagents"));
pairs.add(new Pair("42442" , "42442 - Book Retailing"));
pairs.add(new Pair("42450" , "42450 - Marine Equipment Retailing"));
pairs.add(new Pair("42510" , "42510 - Clothing Retailing"));
pairs.add(new Pair("42520" , "42520 - Footwear Retailing"));
pairs.add(new Pair("42530" , "42530 - Watch and Jewellery Retailing"));
pairs.add(new Pair("42590" , "42590 - Other Personal Accessory Retailing"));
pairs.add(new Pair("42600" , "42600 - Department Stores"));
pairs.add(new Pair("42711" , "42711 - Chemist or Pharmacy Operations"));
pairs.add(new Pair("42712" , "42712 - Cosmetics, Perfumes and Toiletry Goods Retailing (Except Direct Marketing) n.e.c."));
pairs.add(new Pair("42720" , "42720 - Stationery Goods Retailing"));
pairs.add(new Pair("42731" , "42731 - Pawnbroking"));
pairs.add(new Pair("42732" , "42732 - Antiques Retailing (Except Pawnbroking or Disposal Stores)"));
pairs.add(new Pair("42733" , "42733 - Disposal Stores (Second Hand Goods Retailing Except Pawnbroking and Antiques)"));
pairs.add(new Pair("42740" , "42740 - Flower Retailing"));
pairs.add(new Pair("42791" , "42791 - Swimming Pool and Spa Retailing"));
pairs.add(new Pair("42792" , "42792 - Art Dealers (Including Retail Art Gallery Operation Except by Direct Marketing)"));
pairs.add(new Pair("42793" , "42793 - Adult Sex Shop Operation"));
pairs.add(new Pair("42794" , "42794 - Pets Retailing"));
pairs.add(new Pair("42799" , "42799 - Other Store-Based Retailing n.e.c."));
pairs.add(new Pair("43101" , "43101 - Cosmetics, Perfumes and Toiletry Goods Retailing by Direct Marketing (Except Commission Based)"));
pairs.add(new Pair("43102" , "43102 - Jewellery Retailing by Direct Marketing (Except Commission Based)"));
pairs.add(new Pair("43109" , "43109 - Non-Store Retailing n.e.c."));
pairs.add(new Pair("43201" , "43201 - Cosmetics, Perfumes and Toiletry Goods Retailing Commission Based"));
pairs.add(new Pair("43202" , "43202 - Jewellery Retailing Commission Based"));
pairs.add(new Pair("43209" , "43209 - Retail Commission-Based Buying and/or Selling n.e.c."));
pairs.add(new Pair("44000" , "44000 - Accommodation"));
pairs.add(new Pair("45110" , "45110 - Cafes and Restaurants"));
pairs.add(new Pair("45120" , "45120 - Takeaway Food Services"));
pairs.add(new Pair("45130" , "45130 - Catering Services"));
pairs.add(new Pair("45200" , "45200 - Pubs, Taverns and Bars"));
pairs.add(new Pair("45301" , "45301 - Licensed Clubs (Hospitality) Operation"));
pairs.add(new Pair("45302" , "45302 - Unlicensed Clubs (Hospitality) Operation"));
pairs.add(new Pair("46100" , "46100 - Road Freight Transport"));
pairs.add(new Pair("46210" , "46210 - Interurban and Rural Bus Transport"));
pairs.add(new Pair("46220" , "46220 - Urban Bus Transport (Including Tramway)"));
pairs.add(new Pair("46231" , "46231 - Taxi Service Operation"));
pairs.add(new Pair("46239" , "46239 - Other Road Transport (Except Taxi)"));
pairs.add(new Pair("47100" , "47100 - Rail Freight Transport"));
pairs.add(new Pair("47200" , "47200 - Rail Passenger Transport"));
pairs.add(new Pair("48100" , "48100 - Water Freight Transport"));
pairs.add(new Pair("48200" , "48200 - Water Passenger Transport"));
pairs.add(new Pair("49001" , "49001 - Aircraft Charter and Lease"));
pairs.add(new Pair("49009" , "49009 - Other Air and Space Transport"));
pairs.add(new Pair("50100" , "50100 - Scenic and Sightseeing Transport"));
pairs.add(new Pair("50210" , "50210 - Pipeline Transport"));
pairs.add(new Pair("50290" , "50290 - Other Transport n.e.c."));
pairs.add(new Pair("51010" , "51010 - Postal Services"));
pairs.add(new Pair("51020" , "51020 - Courier Pick-up and Delivery Services"));
pairs.add(new Pair("52110" , "52110 - Stevedoring Services"));
pairs.add(new Pair("52120" , "52120 - Port and Water Transport Terminal Operations"));
pairs.add(new Pair("52190" , "52190 - Other Water Transport Support Services"));
pairs.add(new Pair("52200" , "52200 - Airport Operations and Other Air Transport Support Services"));
pairs.add(new Pair("52910" , "52910 - Customs Agency Services"));
pairs.add(new Pair("52920" , "52920 - Freight Forwarding Services"));
pairs.add(new Pair("52991" , "52991 - Taxi Driver"));
pairs.add(new Pair("52999" , "52999 - Other Transport Support Services n.e.c."));
pairs.add(new Pair("53010" , "53010 - Grain Storage Services"));
pairs.add(new Pair("53090" , "53090 - Other Warehousing and Storage Services"));
pairs.add(new Pair("54110" , "54110 - Newspaper Publishing"));
pairs.add(new Pair("54120" , "54120 - Magazine and Other Periodical Publishing"));
pairs.add(new Pair("54130" , "54130 - Book Publishing"));
pairs.add(new Pair("54140" , "54140 - Directory and Mailing List Publishing"));
pairs.add(new Pair("54190" , "54190 - Other Publishing (except Software, Music and Internet)"));
pairs.add(new Pair("54200" , "54200 - Software Publishing"));
pairs.add(new Pair("55110" , "55110 - Motion Picture and Video Production"));
pairs.add(new Pair("55120" , "55120 - Motion Picture and Video Distribution"));
pairs.add(new Pair("55130" , "55130 - Motion Picture Exhibition"));
pairs.add(new Pair("55140" , "55140 - Post-production Services and Other Motion Picture and Video Activities"));
pairs.add(new Pair("55210" , "55210 - Music Publishing"));
pairs.add(new Pair("55220" , "55220 - Music and Other Sound Recording Activities"));
pairs.add(new Pair("56100" , "56100 - Radio Broadcasting"));
pairs.add(new Pair("56210" , "56210 - Free-to-Air Television Broadcasting"));
pairs.add(new Pair("56220" , "56220 - Cable and Other Subscription Broadcasting"));
pairs.add(new Pair("57000" , "57000 - Internet Publishing and Broadcasting"));
pairs.add(new Pair("58010" , "58010 - Wired Telecommunications Network Operation"));
pairs.add(new Pair("58020" , "58020 - Other Telecommunications Network Operation"));
pairs.add(new Pair("58090" , "58090 - Other Telecommunications Services"));
pairs.add(new Pair("59100" , "59100 - Internet Service Providers and Web Search Portals"));
pairs.add(new Pair("59210" , "59210 - Data Processing and Web Hosting Services"));
pairs.add(new Pair("59220" , "59220 - Electronic Information Storage Services"));
pairs.add(new Pair("60100" , "60100 - Libraries and Archives"));
pairs.add(new Pair("60200" , "60200 - Other Information Services"));
pairs.add(new Pair("62100" , "62100 - Central Banking"));
pairs.add(new Pair("62210" , "62210 - Banking"));
pairs.add(new Pair("62220" , "62220 - Building Society Operation"));
pairs.add(new Pair("62230" , "62230 - Credit Union Operation"));
pairs.add(new Pair("62290" , "62290 - Other Depository Financial Intermediation"));
pairs.add(new Pair("62300" , "62300 - Non-Depository Financing"));
pairs.add(new Pair("62400" , "62400 - Financial Asset Investing"));
pairs.add(new Pair("63100" , "63100 - Life Insurance"));
pairs.add(new Pair("63210" , "63210 - Health Insurance"));
pairs.add(new Pair("63220" , "63220 - General Insurance"));
pairs.add(new Pair("63300" , "63300 - Superannuation Funds"));
pairs.add(new Pair("64110" , "64110 - Financial Asset Broking Services"));
pairs.add(new Pair("64190" , "64190 - Other Auxiliary Finance and Investment Services"));
pairs.add(new Pair("64200" , "64200 - Auxiliary Insurance Services"));
pairs.add(new Pair("66110" , "66110 - Passenger Car Rental and Hiring"));
pairs.add(new Pair("66190" , "66190 - Other Motor Vehicle and Transport Equipment Rental and Hiring"));
pairs.add(new Pair("66200" , "66200 - Farm Animal and Bloodstock Leasing"));
pairs.add(new Pair("66310" , "66310 - Heavy Machinery and Scaffolding Rental and Hiring"));
pairs.add(new Pair("66320" , "66320 - Video and Other Electronic Media Rental and Hiring"));
pairs.add(new Pair("66390" , "66390 - Other Goods and Equipment Rental and Hiring n.e.c."));
pairs.add(new Pair("66400" , "66400 - Non-Financial Intangible Assets (Except Copyrights) Leasing"));
pairs.add(new Pair("67110" , "67110 - Residential Property Operators"));
pairs.add(new Pair("67120" , "67120 - Non-Residential Property Operators"));
pairs.add(new Pair("67200" , "67200 - Real Estate Services"));
pairs.add(new Pair("69100" , "69100 - Scientific Research Services"));
pairs.add(new Pair("69210" , "69210 - Architectural Services"));
pairs.add(new Pair("69220" , "69220 - Surveying and Mapping Services"));
pairs.add(new Pair("69230" , "69230 - Engineering Design and Engineering Consulting Services"));
pairs.add(new Pair("69240" , "69240 - Other Specialised Design Services"));
pairs.add(new Pair("69250" , "69250 - Scientific Testing and Analysis Services"));
pairs.add(new Pair("69310" , "69310 - Legal Services"));
pairs.add(new Pair("69320" , "69320 - Accounting Services"));
pairs.add(new Pair("69400" , "69400 - Advertising Services"));
pairs.add(new Pair("69500" , "69500 - Market Research and Statistical Services"));
pairs.add(new Pair("69610" , "69610 - Corporate Head Office Management Services"));
pairs.add(new Pair("69621" , "69621 - Environmental Management Consultancy"));
pairs.add(new Pair("69622" , "69622 - OHAS Consultancy"));
pairs.add(new Pair("69629" , "69629 - Management Advice and Related Consulting Services n.e.c."));
pairs.add(new Pair("69700" , "69700 - Veterinary Services"));
pairs.add(new Pair("69910" , "69910 - Professional Photographic Services"));
pairs.add(new Pair("69990" , "69990 - Other Professional, Scientific and Technical Services n.e.c."));
pairs.add(new Pair("70000" , "70000 - Computer System Design and Related Services"));
pairs.add(new Pair("72110" , "72110 - Employment Placement and Recruitment Services"));
pairs.add(new Pair("72120" , "72120 - Labour Supply Services"));
pairs.add(new Pair("72200" , "72200 - Travel Agency and Tour Arrangement Services"));
pairs.add(new Pair("72910" , "72910 - Office Administrative Services"));
pairs.add(new Pair("72920" , "72920 - Document Preparation Services"));
pairs.add(new Pair("72930" , "72930 - Credit Reporting and Debt Collection Services"));
pairs.add(new Pair("72940" , "72940 - Call Centre Operation"));
pairs.add(new Pair("72990" , "72990 - Other Administrative Services n.e.c."));
pairs.add(new Pair("73110" , "73110 - Building and Other Industrial Cleaning Services"));
pairs.add(new Pair("73120" , "73120 - Building Pest Control Services"));
pairs.add(new Pair("73130" , "73130 - Gardening Services"));
pairs.add(new Pair("73200" , "73200 - Packaging Services"));
pairs.add(new Pair("75100" , "75100 - Central Government Administration"));
pairs.add(new Pair("75200" , "75200 - State Government Administration"));
pairs.add(new Pair("75300" , "75300 - Local Government Administration"));
pairs.add(new Pair("75400" , "75400 - Justice"));
pairs.add(new Pair("75510" , "75510 - Domestic Government Representation"));
pairs.add(new Pair("75520" , "75520 - Foreign Government Representation"));
pairs.add(new Pair("76000" , "76000 - Defence"));
pairs.add(new Pair("77110" , "77110 - Police Services"));
pairs.add(new Pair("77120" , "77120 - Investigation and Security Services"));
pairs.add(new Pair("77130" , "77130 - Fire Protection and Other Emergency Services"));
pairs.add(new Pair("77140" , "77140 - Correctional and Detention Services"));
pairs.add(new Pair("77190" , "77190 - Other Public Order and Safety Services"));
pairs.add(new Pair("77200" , "77200 - Regulatory Services"));
pairs.add(new Pair("80100" , "80100 - Preschool Education"));
pairs.add(new Pair("80210" , "80210 - Primary Education"));
pairs.add(new Pair("80220" , "80220 - Secondary Education"));
pairs.add(new Pair("80230" , "80230 - Combined Primary and Secondary Education"));
pairs.add(new Pair("80240" , "80240 - Special School Education"));
pairs.add(new Pair("81011" , "81011 - Computer Training (Vocational)"));
pairs.add(new Pair("81019" , "81019 - Technical and Vocational Education and Training n.e.c."));
pairs.add(new Pair("81020" , "81020 - Higher Education"));
pairs.add(new Pair("82110" , "82110 - Sports and Physical Recreation Instruction"));
pairs.add(new Pair("82120" , "82120 - Arts Education"));
pairs.add(new Pair("82191" , "82191 - Flying School Operation"));
pairs.add(new Pair("82199" , "82199 - Adult, Community and Other Education n.e.c."));
pairs.add(new Pair("82200" , "82200 - Educational Support Services"));
pairs.add(new Pair("84010" , "84010 - Hospitals (Except Psychiatric Hospitals)"));
pairs.add(new Pair("84020" , "84020 - Psychiatric Hospitals"));
pairs.add(new Pair("85110" , "85110 - General Practice Medical Services"));
pairs.add(new Pair("85121" , "85121 - Anaesthetist (Own Account)"));
pairs.add(new Pair("85122" , "85122 - Specialist Medical Clinic Operation"));
pairs.add(new Pair("85123" , "85123 - Dermatologist (Own Account)"));
pairs.add(new Pair("85124" , "85124 - Gynaecologist and Obstetrician (Own Account)"));
pairs.add(new Pair("85125" , "85125 - Psychiatrist (Own Account)"));
pairs.add(new Pair("85129" , "85129 - Specialist Medical Services n.e.c."));
pairs.add(new Pair("85201" , "85201 - X-Ray Clinic Operation"));
pairs.add(new Pair("85202" , "85202 - Pathologist (Own Account)"));
pairs.add(new Pair("85203" , "85203 - Radiologist (Own Account)"));
pairs.add(new Pair("85209" , "85209 - Other Pathology and Diagnostic Imaging Services"));
pairs.add(new Pair("85310" , "85310 - Dental Services"));
pairs.add(new Pair("85320" , "85320 - Optometry and Optical Dispensing"));
pairs.add(new Pair("85330" , "85330 - Physiotherapy Services"));
pairs.add(new Pair("85340" , "85340 - Chiropractic and Osteopathic Services"));
pairs.add(new Pair("85391" , "85391 - Complementary and Alternative Services"));
pairs.add(new Pair("85399" , "85399 - Other Allied Health Services (Mainstream)"));
pairs.add(new Pair("85910" , "85910 - Ambulance Services"));
pairs.add(new Pair("85990" , "85990 - Other Health Care Services n.e.c."));
pairs.add(new Pair("86011" , "86011 - Retirement Village Operation"));
pairs.add(new Pair("86012" , "86012 - Accommodation for the Aged Operation"));
pairs.add(new Pair("86090" , "86090 - Other Residential Care Services"));
pairs.add(new Pair("87100" , "87100 - Child Care Services"));
pairs.add(new Pair("87900" , "87900 - Other Social Assistance Services"));
pairs.add(new Pair("89100" , "89100 - Museum Operation"));
pairs.add(new Pair("89210" , "89210 - Zoological and Botanical Gardens Operation"));
pairs.add(new Pair("89220" , "89220 - Nature Reserves and Conservation Parks Operation"));
pairs.add(new Pair("90010" , "90010 - Performing Arts Operation"));
// Labels keep their own case, here lower case. The filter lowercases both sides, so case does not
// matter while narrowing, but fromString needs the exact case to commit.
pairs.add(new Pair("90020" , "90020 - Creative and performing arts activities"));
pairs.add(new Pair("90021" , "90021 - Musicians and Entertainers"));
pairs.add(new Pair("90029" , "90029 - Other Creative Artists, Writers and Performers"));
pairs.add(new Pair("90030" , "90030 - Performing Arts Venue Operation"));
pairs.add(new Pair("91110" , "91110 - Health and Fitness Centres and Gymnasia Operation"));
pairs.add(new Pair("91121" , "91121 - Jockeys"));
pairs.add(new Pair("91122" , "91122 - Professional Basketballers"));
pairs.add(new Pair("91123" , "91123 - Professional Cricketers"));
pairs.add(new Pair("91124" , "91124 - Professional Footballers"));
pairs.add(new Pair("91125" , "91125 - Umpires and Referees"));
pairs.add(new Pair("91126" , "91126 - Professional Sportspersons n.e.c."));
pairs.add(new Pair("91129" , "91129 - Sports and Physical Recreation Clubs n.e.c."));
pairs.add(new Pair("91131" , "91131 - Squash and Tennis Court Operation"));
pairs.add(new Pair("91139" , "91139 - Sports and Physical Recreation Venues, Grounds and Facilities Operation n.e.c."));
pairs.add(new Pair("91140" , "91140 - Sports and Physical Recreation Administrative Service"));
pairs.add(new Pair("91210" , "91210 - Horse and Dog Racing Administration and Track Operation"));
pairs.add(new Pair("91291" , "91291 - Dog Training (Racing)"));
pairs.add(new Pair("91292" , "91292 - Horse Training (Racing)"));
pairs.add(new Pair("91299" , "91299 - Other Horse and Dog Racing Activities"));
pairs.add(new Pair("91310" , "91310 - Amusement Parks and Centres Operation"));
pairs.add(new Pair("91390" , "91390 - Amusement and Other Recreational Activities n.e.c."));
pairs.add(new Pair("92010" , "92010 - Casino Operation"));
pairs.add(new Pair("92020" , "92020 - Lottery Operation"));
pairs.add(new Pair("92091" , "92091 - Bookmaker"));
pairs.add(new Pair("92092" , "92092 - TAB Agency Operation"));
pairs.add(new Pair("92099" , "92099 - Other Gambling Activities n.e.c."));
pairs.add(new Pair("94110" , "94110 - Automotive Electrical Services"));
pairs.add(new Pair("94121" , "94121 - Motor Vehicle Windscreen Repair and Service"));
pairs.add(new Pair("94129" , "94129 - Automotive Body, Paint and Interior Repair n.e.c."));
pairs.add(new Pair("94191" , "94191 - Motor Vehicle Clutch and Brake Repair and Service"));
pairs.add(new Pair("94192" , "94192 - Motor Vehicle Radiator Repair and Service"));
pairs.add(new Pair("94193" , "94193 - Motor Vehicle Muffler and Exhaust Repair and Service"));
pairs.add(new Pair("94199" , "94199 - Other Automotive Repair and Maintenance"));
pairs.add(new Pair("94210" , "94210 - Domestic Appliance Repair and Maintenance"));
pairs.add(new Pair("94220" , "94220 - Electronic (except Domestic Appliance) and Precision Equipment Repair and Maintenance"));
pairs.add(new Pair("94290" , "94290 - Other Machinery and Equipment Repair and Maintenance"));
pairs.add(new Pair("94910" , "94910 - Clothing and Footwear Repair"));
pairs.add(new Pair("94990" , "94990 - Other Repair and Maintenance n.e.c."));
pairs.add(new Pair("95110" , "95110 - Hairdressing and Beauty Services"));
pairs.add(new Pair("95120" , "95120 - Diet and Weight Reduction Centre Operation"));
pairs.add(new Pair("95200" , "95200 - Funeral, Crematorium and Cemetery Services"));
pairs.add(new Pair("95310" , "95310 - Laundry and Dry-Cleaning Services"));
pairs.add(new Pair("95320" , "95320 - Photographic Film Processing"));
pairs.add(new Pair("95330" , "95330 - Parking Services"));
pairs.add(new Pair("95340" , "95340 - Brothel Keeping and Prostitution Services"));
pairs.add(new Pair("95391" , "95391 - Fortune Telling and Similar Services"));
pairs.add(new Pair("95392" , "95392 - Introduction Agency Services"));
pairs.add(new Pair("95393" , "95393 - Child Minding (Babysitting in the Home)"));
pairs.add(new Pair("95399" , "95399 - Other Personal Services n.e.c."));
pairs.add(new Pair("95400" , "95400 - Religious Services"));
pairs.add(new Pair("95510" , "95510 - Business and Professional Association Services"));
pairs.add(new Pair("95520" , "95520 - Labour Association Services"));
pairs.add(new Pair("95591" , "95591 - Parents and Citizens Associations"));
pairs.add(new Pair("95599" , "95599 - Other Interest Group Services n.e.c."));
pairs.add(new Pair("96010" , "96010 - Private Households Employing Staff"));
pairs.add(new Pair("96020" , "96020 - Undifferentiated Goods-Producing Activities of Private Households for Own Use"));
pairs.add(new Pair("96030" , "96030 - Undifferentiated Service-Producing Activities of Private Households for Own Use"));
// The case-insensitive filter means typing "nil" brings up this entry even though the label holds
// "NIL".
pairs.add(new Pair("98000" , "98000 - Non-taxable or NIL company returns - no income, expense or balance sheet data present"));
pairs.add(new Pair("99010" , "99010 - Interest on bearer debentures"));
// Typing "itaa" leaves six entries, 99020 through 99070, because each of their values contains
// "ITAA" and 99010's does not.
pairs.add(new Pair("99020" , "99020 - Overseas ships freight - section 129 Income Tax Assessment Act 1936 (ITAA 1936)"));
pairs.add(new Pair("99030" , "99030 - Film and video tape royalties - section 136A ITAA 1936, derived by non-residents"));
pairs.add(new Pair("99040" , "99040 - Non-resident insurance company - section 143 ITAA 1936"));
pairs.add(new Pair("99050" , "99050 - Insurance and re-insurance with a non-resident - sections 144 and 148 ITAA 1936"));
pairs.add(new Pair("99060" , "99060 - Consolidation assessment - section 219 ITAA 1936"));
// Last entry: with the blank entry the list holds 583 pairs, so valid selection indexes run from 0
// to 582 when no filter is active.
pairs.add(new Pair("99070" , "99070 - Control of non-resident's money - section 255 ITAA 1936"));



    // Wraps the built list in an observable list so the FilteredList made in setItems can track
    // it.
    ObservableList<Pair<String,String>> ol = FXCollections.observableArrayList(pairs);
    // Runs setItems last, so filteredItems, the combo's items and the editor text listener are in
    // place before initialize returns.
    setItems(ol);
  }

  /**
   * Replaces any earlier listener rather than adding one; passing null turns forwarding off. It
   * can be called before or after initialize, because the wrapper reads the field only when the
   * value changes.
   */
  public void setSingleChangeListener(ChangeListener<Pair<String,String>> changeListener) {
    this.changeListener = changeListener;
  }

  /**
   * The search below runs over getItems(), which is filteredItems, so it depends on initialize
   * having run. Matching is on the key, not on the shown text.
   */
  @Override
  public void setComboId(String id) {
    // The lookup and selection run later on the FX thread, not during this call. A read of
    // getZalrotroElementValue straight after setComboId can still see the old value.
    Platform.runLater(() -> {
      // Null clears the box: the full list comes back, the value is set to null, which the
      // converter shows as an empty string, and no index stays selected.
      if(id == null) {
        filteredItems.setPredicate(p -> true);
        zalrotroCombo.valueProperty().set(null);
        zalrotroCombo.getSelectionModel().clearSelection();
        return;
      }

      // The filter is reset first, so getItems(), the filtered view, holds every code.
      // A code that is still not found falls through to the reset below, which clears the value.
      filteredItems.setPredicate(p -> true);
      // A raw list is read because the items are checked and cast one by one below.
      ObservableList ol = zalrotroCombo.getItems();
      // The loop index doubles as the selection index. After the reset above the filtered view
      // holds every item in source order, so for setComboId("01130") the match is found at i = 3,
      // after the blank entry, 01110 and 01120.
      for(int i = 0; i < ol.size(); i++) {
        Object o = ol.get(i);
        // Items of another type are skipped rather than cast.
        if (o != null && o instanceof Pair) {
          Pair<String, String> t = (Pair<String, String>) o;
          // Exact string equality on the key: the first pair whose key equals id wins, and a null
          // key never matches because the call is made on id.
          if (id.equals(t.getKey())) {
            // Setting the value fires the forwarding wrapper and any listeners added through
            // addValueChangeListener, with the old value as the first argument.
            zalrotroCombo.valueProperty().set(t);
            // Setting the value and then the index keeps both in agreement, so
            // getZalrotroElementValue, which reads the selection first, and getPair, which reads
            // the index, return the pair just chosen.
            zalrotroCombo.getSelectionModel().clearAndSelect(i);
            return;
          }
        }
      }
      filteredItems.setPredicate(p -> true);
      zalrotroCombo.valueProperty().set(null);
      zalrotroCombo.getSelectionModel().clearSelection();
    });
  }

  /**
   * Returns the key of the chosen pair, so a caller gets "01130" rather than its label. Because
   * setComboId works on a later FX pulse, a read in the same call chain can still see the earlier
   * choice.
   */
  @Override
  public String getZalrotroElementValue() {
    // The selection model is tried first, so a selected item wins when the selection and the value
    // disagree.
    Pair<String, String> t = (Pair<String, String>) zalrotroCombo.getSelectionModel().getSelectedItem();
    if(t != null) {
      return t.getKey();
    }
    // Used when nothing is selected but the value property still holds a pair.
    Pair<String, String> ta = (Pair<String, String>) zalrotroCombo.valueProperty().getValue();
    if(ta != null) {
      return ta.getKey() ;
    }
    // Null means no choice at all; the blank entry yields "" instead, so callers can tell the two
    // apart.
    return null;
  }

  /**
   * Returns the whole pair, code and label, for the current selection, or null when nothing is
   * selected.
   */
  public Pair<String,String> getPair() {
    // The index refers to positions in the filtered view; -1 means no selection.
    int index = zalrotroCombo.getSelectionModel().getSelectedIndex();
    if(index >= 0) {
      // getItems() is the same filtered view the index refers to, so the lookup reads the list the
      // index was taken from.
      return (Pair<String, String>) zalrotroCombo.getItems().get(index);
    }
    return null;
  }

  /**
   * Routes a value write through setComboId, so the same code lookup and the same later FX-pulse
   * timing apply.
   */
  @Override
  public void setZalrotroElementValue(String zalrotroElementValue) {
    // A non-null immutable value locks the field: the request is dropped and the current choice
    // stays as it is.
    String im = getZalrotroElementImmutableValue();
    if(im != null) {
      return;
    }

    // The code string is passed through as is; null clears the box and an unknown code leaves it
    // empty.
    setComboId(zalrotroElementValue);
  }

  /**
   * Each call builds a new FilteredList and makes it the combo's items, and also adds one more
   * listener to the editor text; initialize calls it once with the code list.
   */
  public void setItems(ObservableList<Pair<String,String>> ol) {
    // Starts with a predicate that lets every item through, so the popup first shows the whole
    // list.
    filteredItems = new FilteredList(ol, p -> true);

    // Giving the combo the filtered view, not the source list, makes every later predicate change
    // show up in the popup and in getItems().
    zalrotroCombo.setItems(filteredItems);

    // Runs on every editor text change, whether the user typed it or the combo wrote a value's
    // label into the editor.
    zalrotroCombo.getEditor().textProperty().addListener((observable, oldValue, newValue) -> {
      // Opens the popup only while the combo has focus, so text written into the editor when no
      // one is typing there, for example by setComboId, does not open it.
      if (zalrotroCombo.focusedProperty().get()) {
        zalrotroCombo.show();
      }

      // Items passed to setItems need non-null values, since the chosen pair's value is compared
      // directly below.
      Pair<String,String> selected = (Pair<String,String>) zalrotroCombo.getSelectionModel().getSelectedItem();
      // When the text equals the chosen pair's label, the change came from choosing that pair, and
      // filtering is skipped; otherwise the popup would shrink to just that entry. Any other text,
      // including an edit of a chosen label, re-filters the list.
      if (selected == null || !selected.getValue().equals(newValue)) {
        // The new predicate is queued on the FX thread, so the item list changes after the current
        // text-change notification finishes rather than during it.
        Platform.runLater(() -> {
          filteredItems.setPredicate(pair -> {
            // Empty or null text lets every item through, so clearing the editor brings back the
            // full list, blank entry included.
            if (newValue == null || newValue.isEmpty()) {
              return true;
            }
            String value = pair.getValue();
            // Case-insensitive substring match on the shown value: "gold" and "GOLD" both keep
            // "08040 - Gold Ore Mining". Pairs with a null value never match a non-empty filter.
            if (value != null && value.toLowerCase().contains(newValue.toLowerCase())) {
              return true;
            }
            // Non-matching items are hidden, not removed: resetting the predicate, as setComboId
            // does, brings them back at their original indexes.
            return false;
          });
        });
      }
    });
  }

  /**
   * Adds to the combo's value property directly, so several listeners can be held at once and none
   * of them is removed by setSingleChangeListener. The raw type accepts any listener, and each one
   * gets Pair objects or null.
   */
  public void addValueChangeListener(ChangeListener changeListener) {
    zalrotroCombo.valueProperty().addListener(changeListener);
  }
}
