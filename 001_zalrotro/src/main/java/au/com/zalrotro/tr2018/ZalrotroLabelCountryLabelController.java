/*
 * Shows a country in a label while storing its two-letter code, so the value that is saved and the
 * text that is shown differ. The constructor fills the countries map. setZalrotroElementValue
 * translates a code through that map into both zalrotroText and the countryCode property.
 * getZalrotroElementValue reads back the code and getPDFValue reads back its name. Listeners given
 * to addTextChangeListener watch countryCode, so they react to code changes rather than to the
 * label text. While the inherited immutable value is non-null, setZalrotroElementValue leaves both
 * the text and the code untouched.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelLabelController;

import java.util.HashMap;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;

public class ZalrotroLabelCountryLabelController extends ZalrotroLabelLabelController
{
    /**
     * Holds the current code, or null when no known code is set. It is the value returned by
     * getZalrotroElementValue and the property watched by addTextChangeListener.
     */
    private SimpleStringProperty countryCode=new SimpleStringProperty();

    /**
     * Maps lowercase two-letter codes to uppercase display names. Lookups are case-sensitive, so a
     * caller must pass codes in lowercase: "nz" finds NEW ZEALAND, but "NZ" finds nothing and
     * clears the label.
     */
    public ZalrotroLabelCountryLabelController()
    {
        countries.put("au", "AUSTRALIA");
        countries.put("af", "AFGHANISTAN");
        countries.put("ax", "ALAND ISLANDS");
        countries.put("al", "ALBANIA");
        countries.put("dz", "ALGERIA");
        countries.put("as", "AMERICAN SAMOA");
        countries.put("ad", "ANDORRA");
        countries.put("ao", "ANGOLA");
        countries.put("ai", "ANGUILLA");
        countries.put("aq", "ANTARCTICA");
        countries.put("ag", "ANTIGUA AND BARBUDA");
        countries.put("ar", "ARGENTINA");
        countries.put("am", "ARMENIA");
        countries.put("aw", "ARUBA");
        // "au" was already put at the start of this constructor. HashMap.put replaces the earlier
        // entry with the same name, so the map still holds one entry for that code.
        countries.put("au", "AUSTRALIA");
        countries.put("at", "AUSTRIA");
        countries.put("az", "AZERBAIJAN");
        countries.put("bs", "BAHAMAS");
        countries.put("bh", "BAHRAIN");
        countries.put("bd", "BANGLADESH");
        countries.put("bb", "BARBADOS");
        countries.put("by", "BELARUS");
        countries.put("be", "BELGIUM");
        countries.put("bz", "BELIZE");
        countries.put("bj", "BENIN");
        countries.put("bm", "BERMUDA");
        countries.put("bt", "BHUTAN");
        countries.put("bo", "BOLIVIA");
        countries.put("bq", "BONAIRE,ST EUSTATIUS AND SABA ISLANDS");
        countries.put("ba", "BOSNIA AND HERZEGOVINA");
        countries.put("bw", "BOTSWANA");
        countries.put("bv", "BOUVET ISLAND");
        countries.put("br", "BRAZIL");
        countries.put("io", "BRITISH INDIAN OCEAN TERRITORY");
        countries.put("vg", "BRITISH VIRGIN ISLANDS");
        countries.put("bn", "BRUNEI DARUSSALAM");
        countries.put("bg", "BULGARIA");
        countries.put("bf", "BURKINA FASO");
        countries.put("bi", "BURUNDI");
        countries.put("kh", "CAMBODIA");
        countries.put("cm", "CAMEROON");
        countries.put("ca", "CANADA");
        countries.put("cv", "CAPE VERDE");
        countries.put("ky", "CAYMAN ISLANDS");
        countries.put("cf", "CENTRAL AFRICAN REPUBLIC");
        countries.put("td", "CHAD");
        countries.put("cl", "CHILE");
        countries.put("cn", "CHINA");
        countries.put("cx", "CHRISTMAS ISLAND");
        countries.put("cc", "COCOS (KEELING) ISLANDS");
        countries.put("co", "COLOMBIA");
        countries.put("km", "COMOROS");
        countries.put("cg", "CONGO, PEOPLE'S REPUBLIC OF");
        countries.put("cd", "CONGO, DEMOCRATIC REPUBLIC OF (WAS ZAIRE");
        countries.put("ck", "COOK ISLANDS");
        countries.put("cr", "COSTA RICA");
        countries.put("ci", "COTE D'IVOIRE (IVORY COAST)");
        countries.put("hr", "CROATIA (HRVATSKA)");
        countries.put("cu", "CUBA");
        countries.put("cw", "CURACAO");
        countries.put("cy", "CYPRUS");
        countries.put("cz", "CZECH REPUBLIC");
        countries.put("dk", "DENMARK");
        countries.put("dj", "DJIBOUTI");
        countries.put("dm", "DOMINICA");
        countries.put("do", "DOMINICAN REPUBLIC");
        countries.put("tl", "EAST TIMOR (TIMOR LESTE)");
        countries.put("ec", "ECUADOR");
        countries.put("eg", "EGYPT");
        countries.put("sv", "EL SALVADOR");
        countries.put("gq", "EQUATORIAL GUINEA");
        countries.put("er", "ERITREA");
        countries.put("ee", "ESTONIA");
        countries.put("et", "ETHIOPIA");
        countries.put("fk", "FALKLAND ISLANDS (MALVINAS)");
        countries.put("fo", "FAROE ISLANDS");
        countries.put("fj", "FIJI");
        countries.put("fi", "FINLAND");
        countries.put("fr", "FRANCE");
        countries.put("gf", "FRENCH GUIANA");
        countries.put("pf", "FRENCH POLYNESIA");
        countries.put("tf", "FRENCH SOUTHERN TERRITORIES");
        countries.put("ga", "GABON");
        countries.put("gm", "GAMBIA");
        countries.put("ge", "GEORGIA");
        countries.put("de", "GERMANY");
        countries.put("gh", "GHANA");
        countries.put("gi", "GIBRALTAR");
        countries.put("gr", "GREECE");
        countries.put("gl", "GREENLAND");
        countries.put("gd", "GRENADA");
        countries.put("gp", "GUADELOUPE");
        countries.put("gu", "GUAM");
        countries.put("gt", "GUATEMALA");
        countries.put("gg", "GUERNSEY");
        countries.put("gn", "GUINEA");
        countries.put("gw", "GUINEA-BISSAU");
        countries.put("gy", "GUYANA");
        countries.put("ht", "HAITI");
        countries.put("hm", "HEARD AND MCDONALD ISLANDS");
        countries.put("va", "HOLY SEE (VATICAN CITY STATE)");
        countries.put("hn", "HONDURAS");
        countries.put("hk", "HONG KONG");
        countries.put("hu", "HUNGARY");
        countries.put("is", "ICELAND");
        countries.put("in", "INDIA");
        countries.put("id", "INDONESIA");
        countries.put("ir", "IRAN");
        countries.put("iq", "IRAQ");
        countries.put("ie", "IRELAND");
        countries.put("im", "ISLE OF MAN, THE");
        countries.put("il", "ISRAEL");
        countries.put("it", "ITALY");
        countries.put("jm", "JAMAICA");
        countries.put("jp", "JAPAN");
        countries.put("je", "JERSEY");
        countries.put("jo", "JORDAN");
        countries.put("kz", "KAZAKHSTAN");
        countries.put("ke", "KENYA");
        countries.put("ki", "KIRIBATI");
        countries.put("kp", "KOREA, DEMOCRATIC PEOPLE'S REPUBLIC OF (");
        countries.put("kr", "KOREA, REPUBLIC OF (SOUTH KOREA)");
        countries.put("kw", "KUWAIT");
        countries.put("kg", "KYRGYZSTAN");
        countries.put("la", "LAOS");
        countries.put("lv", "LATVIA");
        countries.put("lb", "LEBANON");
        countries.put("ls", "LESOTHO");
        countries.put("lr", "LIBERIA");
        countries.put("ly", "LIBYA");
        countries.put("li", "LIECHTENSTEIN");
        countries.put("lt", "LITHUANIA");
        countries.put("lu", "LUXEMBOURG");
        countries.put("mo", "MACAU");
        countries.put("mk", "MACEDONIA, THE FORMER YUGOSLAV REPUBLIC ");
        countries.put("mg", "MADAGASCAR");
        countries.put("mw", "MALAWI");
        countries.put("my", "MALAYSIA");
        countries.put("mv", "MALDIVES");
        countries.put("ml", "MALI");
        countries.put("mt", "MALTA");
        countries.put("mh", "MARSHALL ISLANDS");
        countries.put("mq", "MARTINIQUE");
        countries.put("mr", "MAURITANIA");
        countries.put("mu", "MAURITIUS");
        countries.put("yt", "MAYOTTE");
        countries.put("mx", "MEXICO");
        countries.put("fm", "MICRONESIA, FEDERATED STATES OF");
        countries.put("md", "MOLDOVA");
        countries.put("mc", "MONACO");
        countries.put("mn", "MONGOLIA");
        countries.put("me", "MONTENEGRO");
        countries.put("ms", "MONTSERRAT");
        countries.put("ma", "MOROCCO");
        countries.put("mz", "MOZAMBIQUE");
        countries.put("mm", "MYANMAR (WAS BURMA)");
        countries.put("na", "NAMIBIA");
        countries.put("nr", "NAURU");
        countries.put("np", "NEPAL");
        countries.put("an", "NETHERLANDS ANTILLES");
        countries.put("nl", "NETHERLANDS");
        countries.put("nc", "NEW CALEDONIA");
        countries.put("nz", "NEW ZEALAND");
        countries.put("ni", "NICARAGUA");
        countries.put("ne", "NIGER");
        countries.put("ng", "NIGERIA");
        countries.put("nu", "NIUE");
        countries.put("nf", "NORFOLK ISLAND");
        countries.put("mp", "NORTHERN MARIANA ISLANDS");
        countries.put("no", "NORWAY");
        countries.put("om", "OMAN");
        countries.put("pk", "PAKISTAN");
        countries.put("pw", "PALAU");
        countries.put("ps", "PALESTINIAN TERRITORY, OCCUPIED");
        countries.put("pa", "PANAMA");
        countries.put("pg", "PAPUA NEW GUINEA");
        countries.put("py", "PARAGUAY");
        countries.put("pe", "PERU");
        countries.put("ph", "PHILIPPINES");
        countries.put("pn", "PITCAIRN ISLAND");
        countries.put("pl", "POLAND");
        countries.put("pt", "PORTUGAL");
        countries.put("pr", "PUERTO RICO");
        countries.put("qa", "QATAR");
        countries.put("re", "REUNION");
        countries.put("ro", "ROMANIA");
        countries.put("ru", "RUSSIAN FEDERATION");
        countries.put("rw", "RWANDA");
        countries.put("bl", "SAINT BARTHELEMY");
        countries.put("sh", "SAINT HELENA");
        countries.put("kn", "SAINT KITTS AND NEVIS");
        countries.put("lc", "SAINT LUCIA");
        countries.put("sx", "SAINT MARTIN (DUTCH PART)");
        countries.put("mf", "SAINT MARTIN (FRENCH PART)");
        countries.put("pm", "SAINT PIERRE AND MIQUELON");
        countries.put("vc", "SAINT VINCENT AND THE GRENADINES");
        countries.put("ws", "SAMOA");
        countries.put("sm", "SAN MARINO");
        countries.put("st", "SAO TOME AND PRINCIPE");
        countries.put("sa", "SAUDI ARABIA");
        countries.put("sn", "SENEGAL");
        countries.put("rs", "SERBIA");
        countries.put("sc", "SEYCHELLES");
        countries.put("sl", "SIERRA LEONE");
        countries.put("sg", "SINGAPORE");
        countries.put("sk", "SLOVAKIA (SLOVAK REPUBLIC)");
        countries.put("si", "SLOVENIA");
        countries.put("sb", "SOLOMON ISLANDS");
        countries.put("so", "SOMALIA");
        countries.put("za", "SOUTH AFRICA");
        countries.put("ss", "SOUTH SUDAN");
        countries.put("es", "SPAIN");
        countries.put("lk", "SRI LANKA");
        countries.put("gs", "SOUTH GEORGIA AND THE SOUTH SANDWICH ISL");
        countries.put("sd", "SUDAN");
        countries.put("sr", "SURINAME");
        countries.put("sj", "SVALBARD AND JAN MAYEN ISLANDS");
        countries.put("sz", "SWAZILAND");
        countries.put("se", "SWEDEN");
        countries.put("ch", "SWITZERLAND");
        countries.put("sy", "SYRIA");
        countries.put("tw", "TAIWAN");
        countries.put("tj", "TAJIKISTAN");
        countries.put("tz", "TANZANIA");
        countries.put("th", "THAILAND");
        countries.put("tg", "TOGO");
        countries.put("tk", "TOKELAU");
        countries.put("to", "TONGA");
        countries.put("tt", "TRINIDAD AND TOBAGO");
        countries.put("tn", "TUNISIA");
        countries.put("tr", "TURKEY");
        countries.put("tm", "TURKMENISTAN");
        countries.put("tc", "TURKS AND CAICOS ISLANDS");
        countries.put("tv", "TUVALU");
        countries.put("ug", "UGANDA");
        countries.put("ua", "UKRAINE");
        countries.put("ae", "UNITED ARAB EMIRATES");
        countries.put("gb", "UNITED KINGDOM");
        countries.put("us", "UNITED STATES");
        countries.put("um", "UNITED STATES MINOR OUTLYING ISLANDS");
        countries.put("vi", "UNITED STATES VIRGIN ISLANDS");
        countries.put("uy", "URUGUAY");
        countries.put("uz", "UZBEKISTAN");
        countries.put("vu", "VANUATU");
        countries.put("ve", "VENEZUELA");
        countries.put("vn", "VIETNAM");
        countries.put("wf", "WALLIS AND FUTUNA ISLANDS");
        countries.put("eh", "WESTERN SAHARA");
        countries.put("ye", "YEMEN");
        countries.put("yu", "YUGOSLAVIA");
        countries.put("zm", "ZAMBIA");
        countries.put("zw", "ZIMBABWE");

    }

    /**
     * Returns the code, not the displayed name, so saved values round-trip through
     * setZalrotroElementValue. It is null after an unknown or empty code was set.
     */
    @Override
    public String getZalrotroElementValue()
    {
        // Reads the property directly. If the label is locked by an immutable value, this still
        // reports whatever code was held before the lock, or null, because setZalrotroElementValue
        // returns before touching countryCode.
        return countryCode.get();
    }

    /**
     * A known code with a non-empty name updates the text and then the code. Anything else clears
     * both. For example, "gb" shows UNITED KINGDOM and stores gb, while "xx", "" or null find no
     * entry and set both text and code to null.
     */
    @Override
    public void setZalrotroElementValue(String zalrotroElementValue)
    {
        // an immutable value locks the label
        String immutableValue= getZalrotroElementImmutableValue();
        if(immutableValue!=null)
            return;

        // HashMap accepts a null key, so get(null) returns null here instead of throwing, and a
        // null code falls through to the clearing branch.
        String countryName = (String) countries.get(zalrotroElementValue);
        // Every name put in the constructor is non-empty, so with these entries the null check
        // alone decides the branch.
        if (countryName != null && !countryName.isEmpty())
        {
            // The text is set before the code because listeners on countryCode run inside set.
            // This way they find the label already showing the new name.
            zalrotroText.setText(countryName);
            countryCode.set(zalrotroElementValue);
            return;
        }
        // Here the order is reversed, so code listeners fire while the label still shows the
        // previous name. If the code was already null, nothing fires, because a ChangeListener is
        // told only of an actual change.
        countryCode.set(null);
        zalrotroText.setText(null);
    }

    @Override
    public void addTextChangeListener(ChangeListener changeListener)
    {
        // Each call adds another listener to countryCode. Listeners receive old and new codes, not
        // names, and are not called when the same code is set again.
        countryCode.addListener(changeListener);
    }

    @Override
    public void setSingleChangeListener(ChangeListener<String> changeListener)
    {
        // Only stores the listener in the inherited changeListener field. Unlike
        // addTextChangeListener, it is not attached to countryCode here.
        this.changeListener=changeListener;
    }

    /**
     * countryCode is set only to a key that was found in countries, so this returns a name
     * whenever a code is held and null otherwise. For example, after "gb" it returns UNITED
     * KINGDOM.
     */
    public String getPDFValue()
    {
        String key = getZalrotroElementValue();
        if(countries!=null&&key!=null)
            return (String) countries.get(key);
        return null;
    }

    /**
     * Declared after the constructor, but field initializers run before the constructor body, so
     * the map exists when the puts in the constructor run. Only the constructor writes to it.
     */
    private HashMap<String, String> countries = new HashMap();

}
