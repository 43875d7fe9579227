/*
 * Supplies a fixed table of three-letter currency codes for a labelled combo widget. The widget's
 * base class is ZalrotroLabelBlankNoYesCombo. The only logic here is setDefaultItems. It builds a
 * list of key/label pairs with an empty pair in front, wraps the list in a JavaFX observable list
 * and passes it to the inherited setItems. The constructor adds no work beyond its declared
 * Exception. Each pair's key is the bare code, and its value is the code followed by a spaced
 * hyphen and a name. So the key is what identifies a choice, while the label is what the user
 * reads.
 */
package au.com.zalrotro.tr2018;

import au.com.zalrotro.widget.ZalrotroLabelBlankNoYesCombo;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.Pair;

/**
 * Displays a combo box of currency codes, with a blank option first.
 *
 */
public class ZalrotroLabelFunctionalCurrencyCodeCombo extends ZalrotroLabelBlankNoYesCombo {
	/**
	 * Construct the combo box with default items.
	 */
	public ZalrotroLabelFunctionalCurrencyCodeCombo() throws Exception {
	}
	
	/**
	 * Set the default list of items in the combo box.
	 */	 
	public void setDefaultItems() {
		// A plain ArrayList is filled first and wrapped only once it is complete, so the
		// observable list is created in one step holding all 165 entries. Each call builds the
		// list from nothing, so the content handed to setItems is the same every time rather than
		// growing from call to call.
		ArrayList<Pair<String, String>> pairs = new ArrayList<Pair<String, String>>();
		// The empty pair sits at index 0, so the first choice stands for no currency. Its key and
		// label are both the empty string, not null, which code reading the key of a blank choice
		// must allow for.
		pairs.add(new Pair<String, String>("", ""));
		// From here the entries run in ascending order of key, AED through ZWL, 164 in all. A
		// code's index is its sorted rank plus one for the blank; for example AED is at index 1
		// and AFN at index 2. A new code must go in at its sorted place to keep that order.
		pairs.add(new Pair<String, String>("AED","AED - UAE Dirham"));
		pairs.add(new Pair<String, String>("AFN","AFN - Afghani"));
		pairs.add(new Pair<String, String>("ALL","ALL - Albania, Leke"));
		pairs.add(new Pair<String, String>("AMD","AMD - Armenian Dram"));
		pairs.add(new Pair<String, String>("ANG","ANG - Netherlands Antillian Guilder"));
		pairs.add(new Pair<String, String>("AOA","AOA - Angola, Kwanza"));
		pairs.add(new Pair<String, String>("ARS","ARS - Argentine Peso"));
		pairs.add(new Pair<String, String>("AWG","AWG - Aruban Guilder"));
		pairs.add(new Pair<String, String>("AZN","AZN - Azerbaijanian New Manat"));
		pairs.add(new Pair<String, String>("BAM","BAM - Convertible Marka"));
		pairs.add(new Pair<String, String>("BBD","BBD - Barbados Dollar"));
		pairs.add(new Pair<String, String>("BDT","BDT - Bangladesh, Taka"));
		pairs.add(new Pair<String, String>("BGN","BGN - Bulgarian Lev"));
		pairs.add(new Pair<String, String>("BHD","BHD - Bahraini Dinar"));
		pairs.add(new Pair<String, String>("BIF","BIF - Burundi Franc"));
		pairs.add(new Pair<String, String>("BMD","BMD - Bermudian Dollar"));
		pairs.add(new Pair<String, String>("BND","BND - Brunei Dollar"));
		pairs.add(new Pair<String, String>("BOB","BOB - Bolivia, Bolivianos"));
		pairs.add(new Pair<String, String>("BOV","BOV - Mvdol"));
		pairs.add(new Pair<String, String>("BRL","BRL - Brazilian Real"));
		pairs.add(new Pair<String, String>("BSD","BSD - Bahamian Dollar"));
		pairs.add(new Pair<String, String>("BTN","BTN - Bhutan, Ngultrum"));
		pairs.add(new Pair<String, String>("BWP","BWP - Botswana, Pulas"));
		pairs.add(new Pair<String, String>("BYR","BYR - Belarussian Ruble"));
		pairs.add(new Pair<String, String>("BZD","BZD - Belize Dollar"));
		pairs.add(new Pair<String, String>("CAD","CAD - Canadian Dollar"));
		pairs.add(new Pair<String, String>("CDF","CDF - Congolais Franc"));
		// Sorting is by the whole code, so CHE, CHF and CHW sit together even though their labels
		// name different units.
		pairs.add(new Pair<String, String>("CHE","CHE - WIR Euro"));
		pairs.add(new Pair<String, String>("CHF","CHF - Swiss Franc"));
		pairs.add(new Pair<String, String>("CHW","CHW - WIR Franc"));
		pairs.add(new Pair<String, String>("CLF","CLF - Unidades de formento"));
		pairs.add(new Pair<String, String>("CLP","CLP - Chilean Peso"));
		pairs.add(new Pair<String, String>("CNY","CNY - Yuan Renminbi"));
		pairs.add(new Pair<String, String>("COP","COP - Colombian Peso"));
		pairs.add(new Pair<String, String>("COU","COU - Unidad de Valor Real"));
		pairs.add(new Pair<String, String>("CRC","CRC - Costa Rican Colon"));
		pairs.add(new Pair<String, String>("CUP","CUP - Cuban Peso"));
		pairs.add(new Pair<String, String>("CVE","CVE - Cape Verde Escudo"));
		pairs.add(new Pair<String, String>("CZK","CZK - Czech Koruna"));
		pairs.add(new Pair<String, String>("DJF","DJF - Djibouti Franc"));
		pairs.add(new Pair<String, String>("DKK","DKK - Danish Krone"));
		pairs.add(new Pair<String, String>("DOP","DOP - Dominican Peso"));
		pairs.add(new Pair<String, String>("DZD","DZD - Algerian Dinar"));
		pairs.add(new Pair<String, String>("EGP","EGP - Egyptian Pound"));
		pairs.add(new Pair<String, String>("ERN","ERN - Eritrea, Nakfa"));
		pairs.add(new Pair<String, String>("ETB","ETB - Ethiopian Birr"));
		// Keys and labels are independent strings: "EUR" is what identifies the choice, while the
		// label is free text after the code. This one is at index 47. Changing a label alters only
		// what the user sees, while changing a key alters the value that identifies the choice.
		pairs.add(new Pair<String, String>("EUR","EUR - Euro Member Countries, Euro"));
		pairs.add(new Pair<String, String>("FJD","FJD - Fiji Dollar"));
		pairs.add(new Pair<String, String>("FKP","FKP - Falkland Islands Pound"));
		pairs.add(new Pair<String, String>("GBP","GBP - Pound Sterling"));
		pairs.add(new Pair<String, String>("GEL","GEL - Georgia, Lari"));
		pairs.add(new Pair<String, String>("GHS","GHS - Ghanaian Cedi"));
		pairs.add(new Pair<String, String>("GIP","GIP - Gibraltar Pound"));
		pairs.add(new Pair<String, String>("GMD","GMD - Gambia, Dalasi"));
		pairs.add(new Pair<String, String>("GNF","GNF - Guinea Franc"));
		pairs.add(new Pair<String, String>("GTQ","GTQ - Guatemala, Quetzales"));
		pairs.add(new Pair<String, String>("GYD","GYD - Guyana Dollar"));
		pairs.add(new Pair<String, String>("HKD","HKD - Hong Kong Dollar"));
		pairs.add(new Pair<String, String>("HNL","HNL - Honduras, Lempiras"));
		pairs.add(new Pair<String, String>("HRK","HRK - Croatian Kuna"));
		pairs.add(new Pair<String, String>("HTG","HTG - Haiti, Gourdes"));
		pairs.add(new Pair<String, String>("HUF","HUF - Hungary, Forint"));
		pairs.add(new Pair<String, String>("IDR","IDR - Indonesia, Rupiahs"));
		pairs.add(new Pair<String, String>("ILS","ILS - New Israeli Sheqel"));
		pairs.add(new Pair<String, String>("INR","INR - Indian Rupee"));
		pairs.add(new Pair<String, String>("IQD","IQD - Iraqi Dinar"));
		pairs.add(new Pair<String, String>("IRR","IRR - Iranian Rial"));
		pairs.add(new Pair<String, String>("ISK","ISK - Iceland Krona"));
		pairs.add(new Pair<String, String>("JMD","JMD - Jamaican Dollar"));
		pairs.add(new Pair<String, String>("JOD","JOD - Jordanian Dinar"));
		pairs.add(new Pair<String, String>("JPY","JPY - Japan Yen"));
		pairs.add(new Pair<String, String>("KES","KES - Kenyan Shilling"));
		pairs.add(new Pair<String, String>("KGS","KGS - Kyrgyzstan, Soms"));
		pairs.add(new Pair<String, String>("KHR","KHR - Cambodia, Riels"));
		pairs.add(new Pair<String, String>("KMF","KMF - Comoro Franc"));
		pairs.add(new Pair<String, String>("KPW","KPW - North Korean Won"));
		pairs.add(new Pair<String, String>("KRW","KRW - South Korean Won"));
		pairs.add(new Pair<String, String>("KWD","KWD - Kuwaiti Dinar"));
		pairs.add(new Pair<String, String>("KYD","KYD - Cayman Islands Dollar"));
		pairs.add(new Pair<String, String>("KZT","KZT - Kazakstan, Tenge"));
		pairs.add(new Pair<String, String>("LAK","LAK - Laos, Kips"));
		pairs.add(new Pair<String, String>("LBP","LBP - Lebanese Pound"));
		pairs.add(new Pair<String, String>("LKR","LKR - Sri Lanka Rupee"));
		pairs.add(new Pair<String, String>("LRD","LRD - Liberian Dollar"));
		pairs.add(new Pair<String, String>("LSL","LSL - Lesotho, Maloti"));
		pairs.add(new Pair<String, String>("LTL","LTL - Lithuanian Litas"));
		pairs.add(new Pair<String, String>("LVL","LVL - Latvian Lats"));
		pairs.add(new Pair<String, String>("LYD","LYD - Libyan Dinar"));
		pairs.add(new Pair<String, String>("MAD","MAD - Moroccan Dirham"));
		pairs.add(new Pair<String, String>("MDL","MDL - Moldovan Leu"));
		pairs.add(new Pair<String, String>("MGA","MGA - Malagasy Ariary"));
		pairs.add(new Pair<String, String>("MKD","MKD - Macedonia, Denars"));
		pairs.add(new Pair<String, String>("MMK","MMK - Myanmar (Burma), Kyats"));
		pairs.add(new Pair<String, String>("MNT","MNT - Mongolia, Tugriks"));
		pairs.add(new Pair<String, String>("MOP","MOP - Macau, Patacas"));
		pairs.add(new Pair<String, String>("MRO","MRO - Mauritania, Ouguiyas"));
		pairs.add(new Pair<String, String>("MUR","MUR - Mauritius Rupee"));
		pairs.add(new Pair<String, String>("MVR","MVR - Maldives (Maldive Islands), Rufiyaa"));
		pairs.add(new Pair<String, String>("MWK","MWK - Malawi Kwacha"));
		pairs.add(new Pair<String, String>("MXN","MXN - Mexican Peso"));
		pairs.add(new Pair<String, String>("MXV","MXV - Mexican Unidad de Inversion"));
		pairs.add(new Pair<String, String>("MYR","MYR - Malaysian Ringgit"));
		pairs.add(new Pair<String, String>("MZN","MZN - Mozambique, Meticais"));
		pairs.add(new Pair<String, String>("NAD","NAD - Namibian Dollar"));
		pairs.add(new Pair<String, String>("NGN","NGN - Nigeria, Nairas"));
		pairs.add(new Pair<String, String>("NIO","NIO - Nicaragua, Gold Cordobas"));
		pairs.add(new Pair<String, String>("NOK","NOK - Norwegian Krone"));
		pairs.add(new Pair<String, String>("NPR","NPR - Nepalese Rupee"));
		pairs.add(new Pair<String, String>("NZD","NZD - New Zealand Dollar"));
		pairs.add(new Pair<String, String>("OMR","OMR - Omani Rial"));
		pairs.add(new Pair<String, String>("PAB","PAB - Panama, Balboa"));
		pairs.add(new Pair<String, String>("PEN","PEN - Nuevo Sol"));
		pairs.add(new Pair<String, String>("PGK","PGK - Papua New Guinea, Kina"));
		pairs.add(new Pair<String, String>("PHP","PHP - Philippine Peso"));
		pairs.add(new Pair<String, String>("PKR","PKR - Pakistan Rupee"));
		pairs.add(new Pair<String, String>("PLN","PLN - Polish Zloty"));
		pairs.add(new Pair<String, String>("PYG","PYG - Paraguay, Guarani"));
		pairs.add(new Pair<String, String>("QAR","QAR - Qatari Rial"));
		pairs.add(new Pair<String, String>("RON","RON - Leu (New)"));
		pairs.add(new Pair<String, String>("RSD","RSD - Serbian Dinar"));
		pairs.add(new Pair<String, String>("RUB","RUB - Russia, Rubles"));
		pairs.add(new Pair<String, String>("RWF","RWF - Rwanda Franc"));
		pairs.add(new Pair<String, String>("SAR","SAR - Saudi Riyal"));
		pairs.add(new Pair<String, String>("SBD","SBD - Solomon Islands Dollar"));
		pairs.add(new Pair<String, String>("SCR","SCR - Seychelles Rupee"));
		pairs.add(new Pair<String, String>("SDG","SDG - Sudanese Pounds"));
		pairs.add(new Pair<String, String>("SEK","SEK - Swedish Krona"));
		pairs.add(new Pair<String, String>("SGD","SGD - Singapore Dollar"));
		pairs.add(new Pair<String, String>("SHP","SHP - Saint Helena Pound"));
		pairs.add(new Pair<String, String>("SLL","SLL - Sierra Leone, Leones"));
		pairs.add(new Pair<String, String>("SOS","SOS - Somali Shilling"));
		pairs.add(new Pair<String, String>("SRD","SRD - Surinam Dollar"));
		pairs.add(new Pair<String, String>("SSP","SSP - South Sudanese Pound"));
		pairs.add(new Pair<String, String>("STD","STD - S\u00e3o Tome and Principe, Dobras"));
		pairs.add(new Pair<String, String>("SVC","SVC - El Salvador Colon"));
		pairs.add(new Pair<String, String>("SYP","SYP - Syrian Pound"));
		pairs.add(new Pair<String, String>("SZL","SZL - Swaziland, Emalangeni"));
		pairs.add(new Pair<String, String>("THB","THB - Thailand, Baht"));
		pairs.add(new Pair<String, String>("TJS","TJS - Tajikistan, Somoni"));
		pairs.add(new Pair<String, String>("TMT","TMT - Turkmenistan, Manats"));
		pairs.add(new Pair<String, String>("TND","TND - Tunisian Dinar"));
		pairs.add(new Pair<String, String>("TOP","TOP - Tonga, Pa'anga"));
		pairs.add(new Pair<String, String>("TRY","TRY - New Turkish Lira"));
		pairs.add(new Pair<String, String>("TTD","TTD - Trinidad and Tobago Dollar"));
		pairs.add(new Pair<String, String>("TWD","TWD - New Taiwan Dollar"));
		pairs.add(new Pair<String, String>("TZS","TZS - Tanzanian Shilling"));
		pairs.add(new Pair<String, String>("UAH","UAH - Ukraine, Hryvnia"));
		pairs.add(new Pair<String, String>("UGX","UGX - Uganda Shilling"));
		// USD is at index 149: the 148 codes sorted before it, plus one for the blank at index 0.
		pairs.add(new Pair<String, String>("USD","USD - US Dollar"));
		pairs.add(new Pair<String, String>("UYI","UYI - Uruguayan Peso en Unidades Indexadas"));
		pairs.add(new Pair<String, String>("UYU","UYU - Uruguayan Peso"));
		pairs.add(new Pair<String, String>("UZS","UZS - Uzbekistan Som"));
		pairs.add(new Pair<String, String>("VEF","VEF - Bolivar Fuerte"));
		pairs.add(new Pair<String, String>("VND","VND - Viet Nam, Dong"));
		pairs.add(new Pair<String, String>("VUV","VUV - Vanuatu, Vatu"));
		pairs.add(new Pair<String, String>("WST","WST - Western Samoa (Samoa), Tala"));
		pairs.add(new Pair<String, String>("XAF","XAF - CFA Franc BEAC\u00a0**"));
		pairs.add(new Pair<String, String>("XCD","XCD - East Caribbean Dollar"));
		// Same form as the XAF entry but with a single asterisk, so the two labels differ in name
		// and in the number of markers after the non-breaking space.
		pairs.add(new Pair<String, String>("XOF","XOF - CFA Franc BCEAO\u00a0*"));
		pairs.add(new Pair<String, String>("XPF","XPF - CFP Franc"));
		pairs.add(new Pair<String, String>("YER","YER - Yemeni Rial"));
		pairs.add(new Pair<String, String>("ZAR","ZAR - South Africa, Rand"));
		pairs.add(new Pair<String, String>("ZMW","ZMW - Zambia Kwacha"));
		// ZWL is the last of the 164 currency pairs; with the blank pair the list holds 165 items,
		// indices 0 to 164.
		pairs.add(new Pair<String, String>("ZWL","ZWL - Zimbabwe Dollar"));

		// FXCollections.observableArrayList(Collection) creates a new observable list holding the
		// elements of pairs. Later changes to pairs itself would not reach the widget. The Pair
		// objects are shared rather than copied, which is harmless because javafx.util.Pair has no
		// setters.
		ObservableList<Pair<String, String>> ol = FXCollections.observableArrayList(pairs);
		// The list passed in already includes the blank entry at index 0, so the empty choice
		// comes from this table itself and not from a separate step.
		setItems(ol);
	}
}
