/*
 * Supplies the fixed country list for a labelled combo that extends ZalrotroLabelBlankNoYesCombo,
 * overriding setDefaultItems so the combo lists countries. The override builds an ArrayList of
 * javafx Pair entries, with the code as key and the display name as value. It then wraps that list
 * in a JavaFX observable list and hands it to the inherited setItems. This class keeps no fields
 * of its own, and the constructor only delegates to the parent constructor.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

/**
 * Combo of country choices, each a Pair of a lowercase two-letter code (key) and an uppercase
 * display name (value), replacing the item list supplied by ZalrotroLabelBlankNoYesCombo.
 */
public class ZalrotroLabelCountryCombo extends ZalrotroLabelBlankNoYesCombo 
{
    /**
     * Adds no setup of its own, so whatever the parent constructor does, including any exception
     * it throws, passes straight to the caller, which must handle or declare Exception.
     */
    public ZalrotroLabelCountryCombo() throws Exception
    {
        super();
    }
    /**
     * Rebuilds the whole list on every call and reads nothing from the current items, so each call
     * yields the same fixed sequence: a blank pair first, then one pair per country entry below.
     */
    @Override
    public void setDefaultItems()
    {
        // Entries are gathered in a plain ArrayList and turned into an observable list only once,
        // after every pair has been added.
        ArrayList<Pair<String,String>> data = new ArrayList<Pair<String,String>>();
        // The pair with an empty code and empty name comes first, so index 0 is a blank choice;
        // selecting it yields a key of "" rather than a country code.
        data.add( new Pair("","") );
        // Australia is placed directly after the blank entry, ahead of the alphabetical run that
        // starts below, so it sits at index 1. It is added again in its alphabetical place further
        // down, giving two pairs with key au and name AUSTRALIA, at indexes 1 and 15.
        data.add(new Pair("au","AUSTRALIA"));
        // From here the entries run in order of the uppercase display name, not of the code, so a
        // code's first letter often differs from its name's. For example, dz for ALGERIA lands at
        // index 5, and de for GERMANY appears among the G names.
        data.add(new Pair("af","AFGHANISTAN"));
        data.add(new Pair("ax","ALAND ISLANDS"));
        data.add(new Pair("al","ALBANIA"));
        data.add(new Pair("dz","ALGERIA"));
        data.add(new Pair("as","AMERICAN SAMOA"));
        data.add(new Pair("ad","ANDORRA"));
        data.add(new Pair("ao","ANGOLA"));
        data.add(new Pair("ai","ANGUILLA"));
        data.add(new Pair("aq","ANTARCTICA"));
        data.add(new Pair("ag","ANTIGUA AND BARBUDA"));
        data.add(new Pair("ar","ARGENTINA"));
        data.add(new Pair("am","ARMENIA"));
        data.add(new Pair("aw","ARUBA"));
        // This is the second AUSTRALIA pair, at index 15. Because javafx Pair compares both key
        // and value in equals, List.indexOf for this pair returns 1, the earlier copy, and never
        // reaches this one.
        data.add(new Pair("au","AUSTRALIA"));
        data.add(new Pair("at","AUSTRIA"));
        data.add(new Pair("az","AZERBAIJAN"));
        data.add(new Pair("bs","BAHAMAS"));
        data.add(new Pair("bh","BAHRAIN"));
        data.add(new Pair("bd","BANGLADESH"));
        data.add(new Pair("bb","BARBADOS"));
        data.add(new Pair("by","BELARUS"));
        data.add(new Pair("be","BELGIUM"));
        data.add(new Pair("bz","BELIZE"));
        data.add(new Pair("bj","BENIN"));
        data.add(new Pair("bm","BERMUDA"));
        data.add(new Pair("bt","BHUTAN"));
        data.add(new Pair("bo","BOLIVIA"));
        // Display names can contain commas and parentheses, as here, so code that splits the value
        // on commas would cut such a name into pieces; the two-letter key is the part to match on.
        data.add(new Pair("bq","BONAIRE,ST EUSTATIUS AND SABA ISLANDS"));
        data.add(new Pair("ba","BOSNIA AND HERZEGOVINA"));
        data.add(new Pair("bw","BOTSWANA"));
        data.add(new Pair("bv","BOUVET ISLAND"));
        data.add(new Pair("br","BRAZIL"));
        data.add(new Pair("io","BRITISH INDIAN OCEAN TERRITORY"));
        data.add(new Pair("vg","BRITISH VIRGIN ISLANDS"));
        data.add(new Pair("bn","BRUNEI DARUSSALAM"));
        data.add(new Pair("bg","BULGARIA"));
        data.add(new Pair("bf","BURKINA FASO"));
        data.add(new Pair("bi","BURUNDI"));
        data.add(new Pair("kh","CAMBODIA"));
        data.add(new Pair("cm","CAMEROON"));
        data.add(new Pair("ca","CANADA"));
        data.add(new Pair("cv","CAPE VERDE"));
        data.add(new Pair("ky","CAYMAN ISLANDS"));
        data.add(new Pair("cf","CENTRAL AFRICAN REPUBLIC"));
        data.add(new Pair("td","CHAD"));
        data.add(new Pair("cl","CHILE"));
        data.add(new Pair("cn","CHINA"));
        data.add(new Pair("cx","CHRISTMAS ISLAND"));
        data.add(new Pair("cc","COCOS (KEELING) ISLANDS"));
        data.add(new Pair("co","COLOMBIA"));
        data.add(new Pair("km","COMOROS"));
        data.add(new Pair("cg","CONGO, PEOPLE'S REPUBLIC OF"));
        data.add(new Pair("cd","CONGO, DEMOCRATIC REPUBLIC OF (WAS ZAIRE"));
        data.add(new Pair("ck","COOK ISLANDS"));
        data.add(new Pair("cr","COSTA RICA"));
        data.add(new Pair("ci","COTE D'IVOIRE (IVORY COAST)"));
        data.add(new Pair("hr","CROATIA (HRVATSKA)"));
        data.add(new Pair("cu","CUBA"));
        data.add(new Pair("cw","CURACAO"));
        data.add(new Pair("cy","CYPRUS"));
        data.add(new Pair("cz","CZECH REPUBLIC"));
        data.add(new Pair("dk","DENMARK"));
        data.add(new Pair("dj","DJIBOUTI"));
        data.add(new Pair("dm","DOMINICA"));
        data.add(new Pair("do","DOMINICAN REPUBLIC"));
        data.add(new Pair("tl","EAST TIMOR (TIMOR LESTE)"));
        data.add(new Pair("ec","ECUADOR"));
        data.add(new Pair("eg","EGYPT"));
        data.add(new Pair("sv","EL SALVADOR"));
        data.add(new Pair("gq","EQUATORIAL GUINEA"));
        data.add(new Pair("er","ERITREA"));
        data.add(new Pair("ee","ESTONIA"));
        data.add(new Pair("et","ETHIOPIA"));
        data.add(new Pair("fk","FALKLAND ISLANDS (MALVINAS)"));
        data.add(new Pair("fo","FAROE ISLANDS"));
        data.add(new Pair("fj","FIJI"));
        data.add(new Pair("fi","FINLAND"));
        data.add(new Pair("fr","FRANCE"));
        data.add(new Pair("gf","FRENCH GUIANA"));
        data.add(new Pair("pf","FRENCH POLYNESIA"));
        data.add(new Pair("tf","FRENCH SOUTHERN TERRITORIES"));
        data.add(new Pair("ga","GABON"));
        data.add(new Pair("gm","GAMBIA"));
        data.add(new Pair("ge","GEORGIA"));
        data.add(new Pair("de","GERMANY"));
        data.add(new Pair("gh","GHANA"));
        data.add(new Pair("gi","GIBRALTAR"));
        data.add(new Pair("gr","GREECE"));
        data.add(new Pair("gl","GREENLAND"));
        data.add(new Pair("gd","GRENADA"));
        data.add(new Pair("gp","GUADELOUPE"));
        data.add(new Pair("gu","GUAM"));
        data.add(new Pair("gt","GUATEMALA"));
        data.add(new Pair("gg","GUERNSEY"));
        data.add(new Pair("gn","GUINEA"));
        data.add(new Pair("gw","GUINEA-BISSAU"));
        data.add(new Pair("gy","GUYANA"));
        data.add(new Pair("ht","HAITI"));
        data.add(new Pair("hm","HEARD AND MCDONALD ISLANDS"));
        data.add(new Pair("va","HOLY SEE (VATICAN CITY STATE)"));
        data.add(new Pair("hn","HONDURAS"));
        data.add(new Pair("hk","HONG KONG"));
        data.add(new Pair("hu","HUNGARY"));
        data.add(new Pair("is","ICELAND"));
        data.add(new Pair("in","INDIA"));
        data.add(new Pair("id","INDONESIA"));
        data.add(new Pair("ir","IRAN"));
        data.add(new Pair("iq","IRAQ"));
        data.add(new Pair("ie","IRELAND"));
        data.add(new Pair("im","ISLE OF MAN, THE"));
        data.add(new Pair("il","ISRAEL"));
        data.add(new Pair("it","ITALY"));
        data.add(new Pair("jm","JAMAICA"));
        data.add(new Pair("jp","JAPAN"));
        data.add(new Pair("je","JERSEY"));
        data.add(new Pair("jo","JORDAN"));
        data.add(new Pair("kz","KAZAKHSTAN"));
        data.add(new Pair("ke","KENYA"));
        data.add(new Pair("ki","KIRIBATI"));
        data.add(new Pair("kp","KOREA, DEMOCRATIC PEOPLE'S REPUBLIC OF ("));
        // These two names share the same leading text before the comma, while their keys kp and kr
        // differ. This shows why a lookup by key is more dependable than one by a prefix of the
        // name.
        data.add(new Pair("kr","KOREA, REPUBLIC OF (SOUTH KOREA)"));
        data.add(new Pair("kw","KUWAIT"));
        data.add(new Pair("kg","KYRGYZSTAN"));
        data.add(new Pair("la","LAOS"));
        data.add(new Pair("lv","LATVIA"));
        data.add(new Pair("lb","LEBANON"));
        data.add(new Pair("ls","LESOTHO"));
        data.add(new Pair("lr","LIBERIA"));
        data.add(new Pair("ly","LIBYA"));
        data.add(new Pair("li","LIECHTENSTEIN"));
        data.add(new Pair("lt","LITHUANIA"));
        data.add(new Pair("lu","LUXEMBOURG"));
        data.add(new Pair("mo","MACAU"));
        data.add(new Pair("mk","MACEDONIA, THE FORMER YUGOSLAV REPUBLIC "));
        data.add(new Pair("mg","MADAGASCAR"));
        data.add(new Pair("mw","MALAWI"));
        data.add(new Pair("my","MALAYSIA"));
        data.add(new Pair("mv","MALDIVES"));
        data.add(new Pair("ml","MALI"));
        data.add(new Pair("mt","MALTA"));
        data.add(new Pair("mh","MARSHALL ISLANDS"));
        data.add(new Pair("mq","MARTINIQUE"));
        data.add(new Pair("mr","MAURITANIA"));
        data.add(new Pair("mu","MAURITIUS"));
        data.add(new Pair("yt","MAYOTTE"));
        data.add(new Pair("mx","MEXICO"));
        data.add(new Pair("fm","MICRONESIA, FEDERATED STATES OF"));
        data.add(new Pair("md","MOLDOVA"));
        data.add(new Pair("mc","MONACO"));
        data.add(new Pair("mn","MONGOLIA"));
        data.add(new Pair("me","MONTENEGRO"));
        data.add(new Pair("ms","MONTSERRAT"));
        data.add(new Pair("ma","MOROCCO"));
        data.add(new Pair("mz","MOZAMBIQUE"));
        data.add(new Pair("mm","MYANMAR (WAS BURMA)"));
        data.add(new Pair("na","NAMIBIA"));
        data.add(new Pair("nr","NAURU"));
        data.add(new Pair("np","NEPAL"));
        data.add(new Pair("an","NETHERLANDS ANTILLES"));
        data.add(new Pair("nl","NETHERLANDS"));
        data.add(new Pair("nc","NEW CALEDONIA"));
        data.add(new Pair("nz","NEW ZEALAND"));
        data.add(new Pair("ni","NICARAGUA"));
        data.add(new Pair("ne","NIGER"));
        data.add(new Pair("ng","NIGERIA"));
        data.add(new Pair("nu","NIUE"));
        data.add(new Pair("nf","NORFOLK ISLAND"));
        data.add(new Pair("mp","NORTHERN MARIANA ISLANDS"));
        data.add(new Pair("no","NORWAY"));
        data.add(new Pair("om","OMAN"));
        data.add(new Pair("pk","PAKISTAN"));
        data.add(new Pair("pw","PALAU"));
        data.add(new Pair("ps","PALESTINIAN TERRITORY, OCCUPIED"));
        data.add(new Pair("pa","PANAMA"));
        data.add(new Pair("pg","PAPUA NEW GUINEA"));
        data.add(new Pair("py","PARAGUAY"));
        data.add(new Pair("pe","PERU"));
        data.add(new Pair("ph","PHILIPPINES"));
        data.add(new Pair("pn","PITCAIRN ISLAND"));
        data.add(new Pair("pl","POLAND"));
        data.add(new Pair("pt","PORTUGAL"));
        data.add(new Pair("pr","PUERTO RICO"));
        data.add(new Pair("qa","QATAR"));
        data.add(new Pair("re","REUNION"));
        data.add(new Pair("ro","ROMANIA"));
        data.add(new Pair("ru","RUSSIAN FEDERATION"));
        data.add(new Pair("rw","RWANDA"));
        // The SAINT group follows name order, so its codes jump around: bl, sh, kn, lc, sx, mf,
        // pm, vc.
        data.add(new Pair("bl","SAINT BARTHELEMY"));
        data.add(new Pair("sh","SAINT HELENA"));
        data.add(new Pair("kn","SAINT KITTS AND NEVIS"));
        data.add(new Pair("lc","SAINT LUCIA"));
        data.add(new Pair("sx","SAINT MARTIN (DUTCH PART)"));
        data.add(new Pair("mf","SAINT MARTIN (FRENCH PART)"));
        data.add(new Pair("pm","SAINT PIERRE AND MIQUELON"));
        data.add(new Pair("vc","SAINT VINCENT AND THE GRENADINES"));
        data.add(new Pair("ws","SAMOA"));
        data.add(new Pair("sm","SAN MARINO"));
        data.add(new Pair("st","SAO TOME AND PRINCIPE"));
        data.add(new Pair("sa","SAUDI ARABIA"));
        data.add(new Pair("sn","SENEGAL"));
        data.add(new Pair("rs","SERBIA"));
        data.add(new Pair("sc","SEYCHELLES"));
        data.add(new Pair("sl","SIERRA LEONE"));
        data.add(new Pair("sg","SINGAPORE"));
        data.add(new Pair("sk","SLOVAKIA (SLOVAK REPUBLIC)"));
        data.add(new Pair("si","SLOVENIA"));
        data.add(new Pair("sb","SOLOMON ISLANDS"));
        data.add(new Pair("so","SOMALIA"));
        data.add(new Pair("za","SOUTH AFRICA"));
        data.add(new Pair("ss","SOUTH SUDAN"));
        data.add(new Pair("es","SPAIN"));
        data.add(new Pair("lk","SRI LANKA"));
        data.add(new Pair("gs","SOUTH GEORGIA AND THE SOUTH SANDWICH ISL"));
        data.add(new Pair("sd","SUDAN"));
        data.add(new Pair("sr","SURINAME"));
        data.add(new Pair("sj","SVALBARD AND JAN MAYEN ISLANDS"));
        data.add(new Pair("sz","SWAZILAND"));
        data.add(new Pair("se","SWEDEN"));
        data.add(new Pair("ch","SWITZERLAND"));
        data.add(new Pair("sy","SYRIA"));
        data.add(new Pair("tw","TAIWAN"));
        data.add(new Pair("tj","TAJIKISTAN"));
        data.add(new Pair("tz","TANZANIA"));
        data.add(new Pair("th","THAILAND"));
        data.add(new Pair("tg","TOGO"));
        data.add(new Pair("tk","TOKELAU"));
        data.add(new Pair("to","TONGA"));
        data.add(new Pair("tt","TRINIDAD AND TOBAGO"));
        data.add(new Pair("tn","TUNISIA"));
        data.add(new Pair("tr","TURKEY"));
        data.add(new Pair("tm","TURKMENISTAN"));
        data.add(new Pair("tc","TURKS AND CAICOS ISLANDS"));
        data.add(new Pair("tv","TUVALU"));
        data.add(new Pair("ug","UGANDA"));
        data.add(new Pair("ua","UKRAINE"));
        data.add(new Pair("ae","UNITED ARAB EMIRATES"));
        // The key for UNITED KINGDOM is gb, not uk, and UNITED STATES uses us, so callers matching
        // a selection by key must use these codes.
        data.add(new Pair("gb","UNITED KINGDOM"));
        data.add(new Pair("us","UNITED STATES"));
        data.add(new Pair("um","UNITED STATES MINOR OUTLYING ISLANDS"));
        data.add(new Pair("vi","UNITED STATES VIRGIN ISLANDS"));
        data.add(new Pair("uy","URUGUAY"));
        data.add(new Pair("uz","UZBEKISTAN"));
        data.add(new Pair("vu","VANUATU"));
        data.add(new Pair("ve","VENEZUELA"));
        data.add(new Pair("vn","VIETNAM"));
        data.add(new Pair("wf","WALLIS AND FUTUNA ISLANDS"));
        data.add(new Pair("eh","WESTERN SAHARA"));
        data.add(new Pair("ye","YEMEN"));
        data.add(new Pair("yu","YUGOSLAVIA"));
        data.add(new Pair("zm","ZAMBIA"));
        // ZIMBABWE is the final entry, at index 252 counting the blank pair at index 0, so the
        // finished list holds 253 pairs, including both AUSTRALIA pairs.
        data.add(new Pair("zw","ZIMBABWE"));
        
        // FXCollections.observableArrayList copies the pairs into a new observable list, so the
        // items handed on do not depend on the local ArrayList after this point.
        ObservableList<Pair<String,String>> oList = FXCollections.observableArrayList(data);
        // Passes the finished list to the inherited setItems. Each call hands over a newly built
        // list rather than adding to the current one, so repeated calls do not pile up entries
        // from earlier calls.
        this.setItems(oList);
    }
    
}
