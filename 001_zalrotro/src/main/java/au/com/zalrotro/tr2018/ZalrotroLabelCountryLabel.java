package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelLabel;

import java.util.HashMap;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;

public class ZalrotroLabelCountryLabel extends ZalrotroLabelLabel {

    /**
     * Holds the accepted code, or null. setZalrotroElementValue sets it only after a successful
     * lookup in countries, so any non-null value is always a key of that map.
     */
    private SimpleStringProperty countryCode = new SimpleStringProperty();
    /**
     * Maps lower-case two-letter codes to the upper-case name shown in the label and returned by
     * getPDFValue. Only codes present here can be stored in countryCode.
     */
    private HashMap<String,String> countries = new HashMap<>();

    /**
     * All entries are loaded after super() returns, so the map is complete before any value can be
     * set on this label.
     */
    public ZalrotroLabelCountryLabel() throws Exception
    {
        super();
        // Keys are written once per entry. A repeated put with the same key replaces the earlier
        // value, so the map keeps a single entry per code. Adding a code that already exists
        // further down silently overrides it, and the last put wins.
        countries.put("au","AUSTRALIA");
        countries.put("af","AFGHANISTAN");
        countries.put("ax","ALAND ISLANDS");
        countries.put("al","ALBANIA");
        countries.put("dz","ALGERIA"); /*Algeria*/
        countries.put("as", "AMERICAN SAMOA"); /*American Samoa*/
        countries.put( "ad","ANDORRA"); /*Andorra*/
        countries.put( "ao","ANGOLA"); /*Angola*/
        countries.put( "ai","ANGUILLA"); /*Anguilla*/
        countries.put( "aq", "ANTARCTICA"); /*Antarctica*/
        countries.put( "ag", "ANTIGUA AND BARBUDA"); /*Antigua and Barbuda*/
        countries.put( "ar","ARGENTINA");/*Argentina*/
        countries.put( "am","ARMENIA");/*Armenia*/
        countries.put( "aw","ARUBA");/*Aruba*/
        countries.put( "au","AUSTRALIA"); /*Australia*/
        countries.put( "at","AUSTRIA"); /*Austria*/
        countries.put( "az","AZERBAIJAN"); /*Azerbaijan*/
        countries.put( "bs","BAHAMAS"); /*Bahamas*/
        countries.put( "bh","BAHRAIN"); /*Bahrain*/
        countries.put( "bd","BANGLADESH"); /*Bangladesh*/
        countries.put( "bb","BARBADOS"); /*Barbados*/
        countries.put( "by","BELARUS"); /*Belarus*/
        countries.put( "be","BELGIUM"); /*Belgium*/
        countries.put( "bz","BELIZE"); /*Belize*/
        countries.put( "bj","BENIN"); /*Benin*/
        countries.put( "bm","BERMUDA"); /*Bermuda*/
        countries.put( "bt","BHUTAN"); /*Bhutan*/
        countries.put( "bo","BOLIVIA"); /*Bolivia, Plurinational State of*/
        countries.put( "bq","BONAIRE,ST EUSTATIUS AND SABA ISLANDS"); /*Bonaire, Sint Eustatius and Saba*/
        countries.put( "ba","BOSNIA AND HERZEGOVINA"); /*Bosnia and Herzegovina*/
        countries.put( "bw","BOTSWANA"); /*Botswana*/
        countries.put( "bv","BOUVET ISLAND");/*Bouvet Island*/
        countries.put( "br","BRAZIL"); /*Brazil*/
        countries.put( "io","BRITISH INDIAN OCEAN TERRITORY");/* British Indian Ocean Territory*/
        countries.put( "vg","BRITISH VIRGIN ISLANDS"); /*Virgin Islands, British*/
        countries.put( "bn","BRUNEI DARUSSALAM"); /*Brunei Darussalam*/
        countries.put( "bg","BULGARIA");/*Bulgaria*/
        countries.put( "bf","BURKINA FASO"); /*Burkina Faso*/
        countries.put( "bi","BURUNDI"); /*Burundi*/
        countries.put( "kh","CAMBODIA"); /*Cambodia*/
        countries.put( "cm","CAMEROON"); /*Cameroon*/
        countries.put( "ca","CANADA"); /*Canada*/
        countries.put( "cv","CAPE VERDE"); /*Cape Verde*/
        countries.put( "ky","CAYMAN ISLANDS"); /*Cayman Islands*/
        countries.put( "cf","CENTRAL AFRICAN REPUBLIC");/*Central African Republic*/
        countries.put( "td","CHAD");/*Chad*/
        countries.put( "cl", "CHILE"); /*Chile*/
        countries.put( "cn", "CHINA"); /*China*/
        countries.put( "cx","CHRISTMAS ISLAND"); /*Christmas Island*/
        countries.put( "cc", "COCOS (KEELING) ISLANDS"); /*Cocos (Keeling) Islands*/
        countries.put( "co","COLOMBIA"); /*Colombia*/
        countries.put( "km","COMOROS"); /*Comoros*/
        countries.put( "cd", "CONGO, DEMOCRATIC REPUBLIC OF (WAS ZAIRE"); /*Congo, the Democratic Republic of the*/
        countries.put( "cg", "CONGO, PEOPLE'S REPUBLIC OF");/*Congo*/
        countries.put( "ck", "COOK ISLANDS");/*Cook Islands*/
        countries.put( "cr","COSTA RICA"); /*Costa Rica*/
        countries.put( "ci", "COTE D'IVOIRE (IVORY COAST)"); /*Cote d'Ivoire*/
        countries.put( "hr", "CROATIA (HRVATSKA)");/*Croatia*/
        countries.put( "cu","CUBA");/*Cuba*/
        countries.put( "cw", "CURACAO"); /*Curacao*/
        countries.put( "cy","CYPRUS");/*Cyprus*/
        countries.put( "cz","CZECH REPUBLIC"); /*Czech Republic*/
        countries.put( "dk", "DENMARK"); /*Denmark*/
        countries.put( "dj","DJIBOUTI"); /*Djibouti*/
        countries.put( "dm", "DOMINICA"); /*Dominica*/
        countries.put( "do","DOMINICAN REPUBLIC"); /*Dominican Republic*/
        countries.put( "tl", "EAST TIMOR (TIMOR LESTE)");/*Timor-Leste*/
        countries.put( "ec","ECUADOR");/*Ecuador*/
        countries.put( "eg", "EGYPT"); /*Egypt*/
        countries.put( "sv", "EL SALVADOR"); /*El Salvador*/
        countries.put( "gq", "EQUATORIAL GUINEA"); /*Equatorial Guinea*/
        countries.put( "er", "ERITREA"); /*Eritrea*/
        countries.put( "ee", "ESTONIA"); /*Estonia*/
        countries.put( "et","ETHIOPIA");/*Ethiopia*/
        countries.put( "fk", "FALKLAND ISLANDS (MALVINAS)"); /*Falkland Islands (Malvinas)*/
        countries.put( "fo", "FAROE ISLANDS"); /*Faroe Islands*/
        countries.put( "fj", "FIJI"); /*Fiji*/
        countries.put( "fi", "FINLAND"); /*Finland*/
        countries.put( "fr", "FRANCE"); /*France*/
        countries.put( "gf", "FRENCH GUIANA"); /*French Guiana*/
        countries.put( "pf", "FRENCH POLYNESIA"); /*French Polynesia*/
        countries.put( "tf", "FRENCH SOUTHERN TERRITORIES"); /*French Southern Territories*/
        countries.put( "ga","GABON"); /*Gabon*/
        countries.put( "gm","GAMBIA"); /*Gambia*/
        countries.put( "ge","GEORGIA"); /*Georgia*/
        countries.put( "de","GERMANY"); /*Germany*/
        countries.put( "gh","GHANA"); /*Ghana*/
        countries.put( "gi","GIBRALTAR"); /*Gibraltar*/
        countries.put( "gr","GREECE");  /*Greece*/
        countries.put( "gl","GREENLAND");  /*Greenland*/
        countries.put( "gd","GRENADA");  /*Grenada*/
        countries.put( "gp","GUADELOUPE");  /*Guadeloupe*/
        countries.put( "gu","GUAM"); /*Guam*/
        countries.put( "gt","GUATEMALA"); /*Guatemala*/
        countries.put( "gg","GUERNSEY"); /*Guernsey*/
        countries.put( "gn","GUINEA"); /*Guinea*/
        countries.put( "gw","GUINEA-BISSAU"); /*Guinea-Bissau*/
        countries.put( "gy","GUYANA"); /*Guyana*/
        countries.put( "ht","HAITI"); /*Haiti*/
        countries.put( "hm","HEARD AND MCDONALD ISLANDS"); /*Heard and McDonald Islands*/
        countries.put( "va","HOLY SEE (VATICAN CITY STATE)"); /*Holy See*/
        countries.put( "hn","HONDURAS"); /*Honduras*/
        countries.put( "hk","HONG KONG"); /*Hong Kong*/
        countries.put( "hu","HUNGARY"); /*Hungary*/
        countries.put( "is","ICELAND"); /*Iceland*/
        countries.put( "in","INDIA"); /*India*/
        countries.put( "id","INDONESIA"); /*Indonesia*/
        countries.put( "ir","IRAN");
        countries.put( "iq","IRAQ"); /*Iraq*/
        countries.put( "ie","IRELAND");
        countries.put( "im","ISLE OF MAN, THE"); /*Isle of Man*/
        countries.put( "il","ISRAEL"); /*Israel*/
        countries.put( "it","ITALY"); /*Italy*/
        countries.put( "jm","JAMAICA"); /*Jamaica*/
        countries.put( "jp","JAPAN"); /*Japan*/
        countries.put( "je","JERSEY"); /*Jersey*/
        countries.put( "jo","JORDAN"); /*Jordan*/
        countries.put( "kz","KAZAKHSTAN"); /*Kazakhstan*/
        countries.put( "ke","KENYA"); /*Kenya*/
        countries.put( "ki","KIRIBATI"); /*Kiribati*/
        countries.put( "kp","KOREA, DEMOCRATIC PEOPLE'S REPUBLIC OF ("); /*North Korea*/
        countries.put( "kr","KOREA, REPUBLIC OF (SOUTH KOREA)"); /*South Korea*/
        countries.put( "kw","KUWAIT"); /*Kuwait*/
        countries.put( "kg","KYRGYZSTAN"); /*Kyrgyzstan*/
        countries.put( "la","LAOS"); /*Lao People's Democratic Republic*/
        countries.put( "lv","LATVIA"); /*Latvia*/
        countries.put( "lb","LEBANON"); /*Lebanon*/
        countries.put( "ls","LESOTHO"); /*Lesotho*/
        countries.put( "lr","LIBERIA"); /*Liberia*/
        countries.put( "ly","LIBYA"); /*Libya*/
        countries.put( "li","LIECHTENSTEIN"); /*Liechtenstein*/
        countries.put( "lt","LITHUANIA"); /*Lithuania*/
        countries.put( "lu","LUXEMBOURG"); /*Luxembourg*/
        countries.put( "mo","MACAU"); /*Macao*/
        countries.put( "mk","MACEDONIA, THE FORMER YUGOSLAV REPUBLIC "); /*Macedonia*/
        countries.put( "mg","MADAGASCAR"); /*Madagascar*/
        countries.put( "mw","MALAWI");
        countries.put( "my","MALAYSIA");
        countries.put( "mv","MALDIVES"); /*Maldives*/
        countries.put( "ml","MALI"); /*Mali*/
        countries.put( "mt","MALTA"); /*Malta*/
        countries.put( "mh","MARSHALL ISLANDS"); /*Marshall Islands*/
        countries.put( "mq","MARTINIQUE"); /*Martinique*/
        countries.put( "mr","MAURITANIA"); /*Mauritania*/
        countries.put( "mu","MAURITIUS"); /*Mauritius*/
        countries.put( "yt","MAYOTTE"); /*Mayotte*/
        countries.put( "mx","MEXICO"); /*Mexico*/
        countries.put( "fm","MICRONESIA, FEDERATED STATES OF"); /*Micronesia, Federated States of*/
        countries.put( "md","MOLDOVA"); /*Moldova, Republic of*/
        countries.put( "mc","MONACO"); /*Monaco*/
        countries.put( "mn","MONGOLIA"); /*Mongolia*/
        countries.put( "me","MONTENEGRO"); /*Montenegro*/
        countries.put( "ms","MONTSERRAT"); /*Montserrat*/
        countries.put( "ma","MOROCCO"); /*Morocco*/
        countries.put( "mz","MOZAMBIQUE"); /*Mozambique*/
        countries.put( "mm","MYANMAR (WAS BURMA)"); /*Myanmar*/
        countries.put( "na","NAMIBIA"); /*Namibia*/
        countries.put( "nr","NAURU"); /*Nauru*/
        countries.put( "np","NEPAL"); /*Nepal*/
        countries.put( "an","NETHERLANDS ANTILLES"); /*Netherlands Antilles*/
        countries.put( "nl","NETHERLANDS"); /*Netherlands*/
        countries.put( "nc","NEW CALEDONIA"); /*New Caledonia*/
        countries.put( "nz","NEW ZEALAND"); /*New Zealand*/
        countries.put( "ni","NICARAGUA"); /*Nicaragua*/
        countries.put( "ne","NIGER"); /*Niger*/
        countries.put( "ng","NIGERIA"); /*Nigeria*/
        countries.put( "nu","NIUE"); /*Niue*/
        countries.put( "nf","NORFOLK ISLAND"); /*Norfolk Island*/
        countries.put( "mp","NORTHERN MARIANA ISLANDS"); /*Northern Mariana Islands*/
        countries.put( "no","NORWAY"); /*Norway*/
        countries.put( "om","OMAN"); /*Oman*/
        countries.put( "pk","PAKISTAN"); /*Pakistan*/
        countries.put( "pw","PALAU"); /*Palau*/
        countries.put( "ps","PALESTINIAN TERRITORY, OCCUPIED"); /*Palestine, State of*/
        countries.put( "pa","PANAMA"); /*Panama*/
        countries.put( "pg","PAPUA NEW GUINEA"); /*Papua New Guinea*/
        countries.put( "py","PARAGUAY"); /*Paraguay*/
        countries.put( "pe","PERU"); /*Peru*/
        countries.put( "ph","PHILIPPINES"); /*Philippines*/
        countries.put( "pn","PITCAIRN ISLAND"); /*Pitcairn*/
        countries.put( "pl","POLAND"); /*Poland*/
        countries.put( "pt","PORTUGAL"); /*Portugal*/
        countries.put( "pr","PUERTO RICO"); /*Puerto Rico*/
        countries.put( "qa","QATAR"); /*Qatar*/
        countries.put( "re","REUNION"); /*Reunion*/
        countries.put( "ro","ROMANIA"); /*Romania*/
        countries.put( "ru","RUSSIAN FEDERATION"); /*Russian Federation*/
        countries.put( "rw","RWANDA"); /*Rwanda*/
        countries.put( "bl","SAINT BARTHELEMY"); /*St. Barthelemy*/
        countries.put( "sh","SAINT HELENA"); /*Saint Helena*/
        countries.put( "kn","SAINT KITTS AND NEVIS"); /*St. Kitts-Nevis-Anguilla*/
        countries.put( "lc","SAINT LUCIA"); /*Saint Lucia*/
        countries.put( "sx","SAINT MARTIN (DUTCH PART)"); /*Saint Martin (Dutch part)*/
        countries.put( "mf","SAINT MARTIN (FRENCH PART)"); /*Saint Martin*/
        countries.put( "pm","SAINT PIERRE AND MIQUELON"); /*Saint Pierre and Miquelon*/
        countries.put( "vc","SAINT VINCENT AND THE GRENADINES"); /*St. Vincent/Grenadines*/
        countries.put( "ws","SAMOA"); /*Samoa*/
        countries.put( "sm","SAN MARINO"); /*San Marino*/
        countries.put( "st","SAO TOME AND PRINCIPE"); /*Sao Tome and Principe*/
        countries.put( "sa","SAUDI ARABIA"); /*Saudi Arabia*/
        countries.put( "sn","SENEGAL"); /*Senegal*/
        countries.put( "rs","SERBIA");
        countries.put( "sc","SEYCHELLES"); /*Seychelles*/
        countries.put( "sl","SIERRA LEONE"); /*Sierra Leone*/
        countries.put( "sg","SINGAPORE"); /*Singapore*/
        countries.put( "sk","SLOVAKIA (SLOVAK REPUBLIC)"); /*Slovakia Republic*/
        countries.put( "si","SLOVENIA"); /*Slovenia*/
        countries.put( "sb","SOLOMON ISLANDS"); /*Solomon Islands*/
        countries.put( "so","SOMALIA"); /*Somalia*/
        countries.put( "za","SOUTH AFRICA"); /*South Africa*/
        countries.put( "ss","SOUTH SUDAN"); /*South Sudan*/
        countries.put( "es","SPAIN"); /*Spain*/
        countries.put( "lk","SRI LANKA"); /*Sri Lanka*/
        countries.put( "gs","SOUTH GEORGIA AND THE SOUTH SANDWICH ISL"); /*South Georgia and the South Sandwich Isl*/
        countries.put( "sd","SUDAN"); /*Sudan*/
        countries.put( "sr","SURINAME"); /*Suriname*/
        countries.put( "sj","SVALBARD AND JAN MAYEN ISLANDS"); /*Svalbard and Jan Mayen Islands*/
        countries.put( "sz","SWAZILAND"); /*Swaziland*/
        countries.put( "se","SWEDEN"); /*Sweden*/
        countries.put( "ch","SWITZERLAND"); /*Switzerland*/
        countries.put( "sy","SYRIA"); /*Syria*/
        countries.put( "tw","TAIWAN"); /*Taiwan, Province of China*/
        countries.put( "tj","TAJIKISTAN"); /*Tajikistan*/
        countries.put( "tz","TANZANIA"); /*Tanzania, United Republic of*/
        countries.put( "th","THAILAND"); /*Thailand*/
        countries.put( "tg","TOGO"); /*Togo*/
        countries.put( "tk","TOKELAU"); /*Tokelau*/
        countries.put( "to","TONGA"); /*Tonga*/
        countries.put( "tt","TRINIDAD AND TOBAGO"); /*Trinidad and Tobago*/
        countries.put( "tn","TUNISIA"); /*Tunisia*/
        countries.put( "tr","TURKEY"); /*Turkey*/
        countries.put( "tm","TURKMENISTAN"); /*Turkmenistan*/
        countries.put( "tc","TURKS AND CAICOS ISLANDS"); /*Turks and Caicos Islands*/
        countries.put( "tv","TUVALU"); /*Tuvalu*/
        countries.put( "ug","UGANDA"); /*Uganda*/
        countries.put( "ua","UKRAINE"); /*Ukraine*/
        countries.put( "ae","UNITED ARAB EMIRATES"); /*United Arab Emirates*/
        countries.put( "gb","UNITED KINGDOM"); /*United Kingdom*/
        countries.put( "us","UNITED STATES"); /*United States*/
        countries.put( "um","UNITED STATES MINOR OUTLYING ISLANDS"); /*United States Minor Outlying Islands*/
        countries.put( "vi","UNITED STATES VIRGIN ISLANDS"); /*United States Virgin Islands*/
        countries.put( "uy","URUGUAY"); /*Uruguay*/
        countries.put( "uz","UZBEKISTAN"); /*Uzbekistan*/
        countries.put( "vu","VANUATU"); /*Vanuatu*/
        countries.put( "ve","VENEZUELA"); /*Venezuela*/
        countries.put( "vn","VIETNAM"); /*Vietnam*/
        countries.put( "wf","WALLIS AND FUTUNA ISLANDS"); /*Wallis and Futuna*/
        countries.put( "eh","WESTERN SAHARA"); /*Western Sahara*/
        countries.put( "ye","YEMEN"); /*Yemen*/
        countries.put( "yu","YUGOSLAVIA"); /*Serbia and Montenegro*/
        countries.put( "zm","ZAMBIA"); /*Zambia*/
        countries.put( "zw","ZIMBABWE"); /*Zimbabwe*/
    }

    @Override
    /*Return id */
    public String getZalrotroElementValue() {
        // Returns the code, for example "nz", not the displayed name "NEW ZEALAND". It is null
        // when nothing valid has been set.
        return countryCode.get();
    }

    @Override
    public void setZalrotroElementValue(String zalrotroElementValue){
        String im = this.getZalrotroElementImmutableValue();
        // Once an immutable value exists, every later set is ignored, including attempts to clear
        // the label. The stored code stays whatever it was before.
        if (im != null)
        {
            return; /*Immutable, so no change.*/
        }
        /*Check code exists in mapping*/
        String countryName = countries.get(zalrotroElementValue);
        // A null or unknown code clears both the stored code and the shown text, so the label
        // never keeps showing a name for a code that was rejected. Lookup is case-sensitive and
        // every key is lower case: "au" shows AUSTRALIA, while "AU" or " au" clears the label.
        // HashMap accepts a null key in get, so a null argument also lands here rather than
        // throwing.
        if (countryName == null || countryName.isEmpty())
        {
            // The code is cleared before the text. Listeners added through addTextChangeListener
            // therefore run while the old country name is still displayed.
            countryCode.set(null);
            this.zalrotroText.setText(null);
        }
        else
        {
            // Here the text is set first and the code second. By the time code listeners run, the
            // label already shows the new name. Keep both orders in mind before moving these
            // lines.
            this.zalrotroText.setText(countryName);
            countryCode.set(zalrotroElementValue);
        }
    }

    /**
     * The listener watches the code property, not the displayed text. It fires only when the
     * stored code changes. Setting the same code twice, or clearing a label that is already empty,
     * raises no change event.
     */
    public void addTextChangeListener(ChangeListener changeListener) {
        this.countryCode.addListener(changeListener);
    }


    @Override
    public void setSingleChangeListener(ChangeListener<String> changeListener) {
    this.changeListener = changeListener;
    }

    @Override
    public String getPDFValue()
    {
        // The name is looked up again from the stored code instead of being read back from the
        // label text. Because the code is only stored after a successful lookup, the result is the
        // mapped name, or null when no code is set.
        String key = this.getZalrotroElementValue();
        // countries is assigned once at construction and never reassigned in this class, so in
        // practice only a null key leads to the null return.
        if (countries == null || key == null)
        {
            return null;
        }
        else
        {
            String value = this.countries.get(key);
            return value;
        }
    }
}
