/*
 * Models a business payee address as six string fields held in the inherited childrenAndMeta map,
 * keyed by field name, each with a single slot. loadFasV2CounterpartyList fills those fields from
 * a DOM element and reaches each field through getOrAddChild. The getters and setters work on the
 * first child of a slot, returning null or writing nothing when that slot is empty. getFullAddress
 * reads the six values back through the same getters and lays them out as a multi-line postal
 * block. It turns the country code into a name through a lookup table built lazily on first use.
 * The setters only store a value in a field whose child already exists, such as one reached by the
 * loader.
 */
package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Business payee address with six single-valued string fields. Each zalrotro child name is the same
 * as its sbr name in the tfnd namespace, and all of them share the context passed to the
 * constructor.
 */
public class TFND0004AddressDetailsBusiness extends ZalrotroAbstractBranchElement 
{
	private DocumentBuilderFactory docFactory;
	private DocumentBuilder docBuilder;
	public TFND0004AddressDetailsBusiness(String zalrotro_namespace,String zalrotro_name,String sbr_namespace,String sbr_name,String sbr_context ) throws Exception
	{ 
		 name = zalrotro_name;
		 namespace = zalrotro_namespace;
		 sbrName = sbr_name;
 		 sbrNamespace = sbr_namespace;
		 sbrContext = sbr_context;

		 docFactory = DocumentBuilderFactory.newInstance();
		 // Namespace awareness is what lets elements parsed by this builder report a namespace URI
		 // and a local name, which is the kind of matching the loader below relies on.
		 docFactory.setNamespaceAware(true);
		 docBuilder = docFactory.newDocumentBuilder();
		
        // Each field is registered under a key that the getters, setters and loader below use as a
        // literal string, so renaming a key here means changing every matching literal in this
        // class. Each field sits in the tfnd sbr namespace under the context given to the
        // constructor.
        childrenAndMeta.put("Line1T", new ZalrotroElementChildList(
			ZalrotroStringElement.class, // Class of first child
			"http://www.zalrotro.com.au/", // namespace of first child
			"Line1T", // Name of first child
			"http://www.sbr.gov.au/ato/tfnd", // sbr namespace
			"Line1T", // sbr name
			sbr_context, // sbr context
			1, // number of Line1T children
			true));

        childrenAndMeta.put("Line2T", new ZalrotroElementChildList(
			ZalrotroStringElement.class, // Class of first child
			"http://www.zalrotro.com.au/", // namespace of first child
			"Line2T", // Name of first child
			"http://www.sbr.gov.au/ato/tfnd", // sbr namespace
			"Line2T", // sbr name
			sbr_context, // sbr context
			1, // number of Line2T children
			true));

        childrenAndMeta.put("LocalityNameT", new ZalrotroElementChildList(
			ZalrotroStringElement.class, // Class of first child
			"http://www.zalrotro.com.au/", // namespace of first child
			"LocalityNameT", // Name of first child
			"http://www.sbr.gov.au/ato/tfnd", // sbr namespace
			"LocalityNameT", // sbr name
			sbr_context, // sbr context
			1, // number of LocalityNameT children
			true));

        childrenAndMeta.put("PostcodeT", new ZalrotroElementChildList(
			ZalrotroStringElement.class, // Class of first child
			"http://www.zalrotro.com.au/", // namespace of first child
			"PostcodeT", // Name of first child
			"http://www.sbr.gov.au/ato/tfnd", // sbr namespace
			"PostcodeT", // sbr name
			sbr_context, // sbr context
			1, // number of PostcodeT children
			true));

        childrenAndMeta.put("StateOrTerritoryC", new ZalrotroElementChildList(
			ZalrotroStringElement.class, // Class of first child
			"http://www.zalrotro.com.au/", // namespace of first child
			"StateOrTerritoryC", // Name of first child
			"http://www.sbr.gov.au/ato/tfnd", // sbr namespace
			"StateOrTerritoryC", // sbr name
			sbr_context, // sbr context
			1, // number of StateOrTerritoryC children
			true));

        childrenAndMeta.put("CountryC", new ZalrotroElementChildList(
			ZalrotroStringElement.class, // Class of first child
			"http://www.zalrotro.com.au/", // namespace of first child
			"CountryC", // Name of first child
			"http://www.sbr.gov.au/ato/tfnd", // sbr namespace
			"CountryC", // sbr name
			sbr_context, // sbr context
			1, // number of CountryC children
			true));

	}

	/**
	 * Returns the first child in the named slot, or null in three cases: a null name, a name never
	 * registered in the constructor, or a slot whose list currently holds no child. Only index 0
	 * is read because each field is registered with a count of one.
	 */
	private ZalrotroElement getChild(String Name)
	{
		if(Name == null) return null;
		ZalrotroElementChildList s = childrenAndMeta.get(Name);
		if(s != null)
		{
			// An empty slot is reported as null here, so getChild(0) is never asked for an element
			// that is not there.
			if(s.getChildCount() == 0) return null;
			return s.getChild(0);
		 } else {
			return null;
		}
	}
	/**
	 * The cast assumes every registered field holds ZalrotroStringElement, which the constructor
	 * sets up for all six fields.
	 */
	private String getChildValue(String Name)
	{
		ZalrotroStringElement s =  (ZalrotroStringElement) getChild(Name);
		if(s != null)
			return s.getZalrotroElementValue();
		else
			return null;
	}
	/**
	 * Gives out the element's JavaFX string property, for binding, instead of its current text. It
	 * returns null under the same conditions as getChild.
	 */
	private SimpleStringProperty getChildProperty(String Name)
	{
		ZalrotroStringElement s =  (ZalrotroStringElement) getChild(Name);
		if(s != null)
			return s.getZalrotroElementProperty();
		else
			return null;
	}
	/**
	 * Each pair reads one registered field by its key. The plain getter returns the text and the
	 * Property getter the element's property, and both return null while that field has no child.
	 */
	public String getLine1T() {return getChildValue("Line1T");}
 	public SimpleStringProperty getLine1TProperty() {return getChildProperty("Line1T");}
	public String getLine2T() {return getChildValue("Line2T");}
 	public SimpleStringProperty getLine2TProperty() {return getChildProperty("Line2T");}
	public String getLocalityNameT() {return getChildValue("LocalityNameT");}
 	public SimpleStringProperty getLocalityNameTProperty() {return getChildProperty("LocalityNameT");}
	public String getPostcodeT() {return getChildValue("PostcodeT");}
 	public SimpleStringProperty getPostcodeTProperty() {return getChildProperty("PostcodeT");}
	public String getStateOrTerritoryC() {return getChildValue("StateOrTerritoryC");}
 	public SimpleStringProperty getStateOrTerritoryCProperty() {return getChildProperty("StateOrTerritoryC");}
	public String getCountryC() {return getChildValue("CountryC");}
 	public SimpleStringProperty getCountryCProperty() {return getChildProperty("CountryC");}

    /**
     * Copies address text from a DOM element into the six fields. The element is ignored unless
     * both its namespace URI and its local name match exactly. A null namespace or local name also
     * returns at once, so an unrelated element leaves this object unchanged.
     */
    public void loadFasV2CounterpartyList(Document doc, Element element ) throws Exception
    {
		// Testing for null first keeps equals from being called on a null namespace.
		if(element.getNamespaceURI() == null || !element.getNamespaceURI().equals("http://www.socialaccounts.com/gl/soc/2011-03-31")) return; 
		if(element.getLocalName() == null || !element.getLocalName().equals("identifierTFNDPayeeAddressDetails")) return; 

		// Only direct children are scanned, and the ELEMENT_NODE test skips text and comment nodes
		// between them. Children are matched on local name alone, so their own namespace is not
		// checked, and any name not listed below is ignored.
		NodeList list = element.getChildNodes();
		for(int temp = 0; temp < list.getLength(); temp++){
            Node node = list.item(temp);
            if(node.getNodeType() == Node.ELEMENT_NODE){
                Element childElement= (Element)node;
                if(childElement.getLocalName().equals("AddressDetails.Line1.Text")){
                	// Source names differ from the field keys: AddressDetails.Line1.Text feeds
                	// Line1T, AddressDetails.StateOrTerritory.Code feeds StateOrTerritoryC, and so
                	// on. getTextContent takes the text of the child's whole subtree, not just its
                	// first text node.
                	ZalrotroStringElement gme = (ZalrotroStringElement)getOrAddChild("Line1T");
                	gme.setZalrotroElementValue(childElement.getTextContent());
                } else if(childElement.getLocalName().equals("AddressDetails.Line2.Text")){
                	ZalrotroStringElement gme = (ZalrotroStringElement)getOrAddChild("Line2T");
                	gme.setZalrotroElementValue(childElement.getTextContent());
                } else if(childElement.getLocalName().equals("AddressDetails.LocalityName.Text")){
                	ZalrotroStringElement gme = (ZalrotroStringElement)getOrAddChild("LocalityNameT");
                	gme.setZalrotroElementValue(childElement.getTextContent());
                } else if(childElement.getLocalName().equals("AddressDetails.StateOrTerritory.Code")){
                	ZalrotroStringElement gme = (ZalrotroStringElement)getOrAddChild("StateOrTerritoryC");
                	gme.setZalrotroElementValue(childElement.getTextContent());
                } else if(childElement.getLocalName().equals("AddressDetails.Postcode.Text")){
                	ZalrotroStringElement gme = (ZalrotroStringElement)getOrAddChild("PostcodeT");
                	gme.setZalrotroElementValue(childElement.getTextContent());
                } else if(childElement.getLocalName().equals("AddressDetails.Country.Code")){
                	ZalrotroStringElement gme = (ZalrotroStringElement)getOrAddChild("CountryC");
                	gme.setZalrotroElementValue(childElement.getTextContent());
                }
			 }
		}
	}

	/**
	 * Builds a display address from the fields that are neither null nor empty, with no stray
	 * separators for the ones skipped. pfx holds the separator owed before the next part written.
	 * It is empty until something is written, a newline after either street line, and a space
	 * within the locality, state and postcode line. Example: Line1 "1 Main St", Line2 empty,
	 * locality "Sydney", state "NSW", postcode "2000" and country "au" give "1 Main St\nSydney NSW
	 * 2000\nAUSTRALIA". If every field is empty the result is an empty string.
	 */
	public String getFullAddress()
	{
		StringBuilder sb = new StringBuilder();
		String pfx = "";
		String s = getLine1T();
		if( s!= null && !s.isEmpty()) {
			sb.append(s);
			pfx = "\n";
		}
		s = getLine2T();
		if( s!= null && !s.isEmpty()) {
			sb.append(pfx);
			sb.append(s);
			pfx = "\n";
		}
		s = getLocalityNameT();
		if( s!= null && !s.isEmpty()) {
			sb.append(pfx);
			sb.append(s);
			pfx = " ";
		}
		s = getStateOrTerritoryC();
		if( s!= null && !s.isEmpty()) {
			sb.append(pfx);
			sb.append(s);
			pfx = " ";
		}
		s = getPostcodeT();
		if( s!= null && !s.isEmpty()) {
			sb.append(pfx);
			sb.append(s);
			pfx = "\n";
		} else if( !pfx.isEmpty() ) {
			pfx = "\n";
		}
		s = getCountryC();
		if( s!= null && !s.isEmpty()) {
			sb.append(pfx);
			// The country appears by name, not by code, through the lookup table.
			sb.append(getCountryName(s));
		}

		return sb.toString();
	}

	/**
	 * Table from country code to name, one per instance. It stays null until the first
	 * getCountryName call fills it.
	 */
	private java.util.HashMap<String,String> countries = null;

	/**
	 * The null guard makes repeat calls do nothing, so the table is filled only once. Keys are
	 * lowercase two-letter codes, and values are uppercase display names.
	 */
	private void initialiseCountries()
	{
		 if(countries != null) return;
		 countries = new java.util.HashMap<String,String>();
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
		 countries.put("cd", "CONGO, DEMOCRATIC REPUBLIC OF (WAS ZAIRE");
		 countries.put("cg", "CONGO, PEOPLE'S REPUBLIC OF");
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
	 * The lookup uses the exact key, so "AU" does not find "au". A code missing from the table, or
	 * a null code, returns null.
	 */
	public String getCountryName(String countryCode)
	{
		if(countries == null) initialiseCountries();
		return countries.get(countryCode);
	}

    /**
     * Maps the schema element name to this instance's own name, so the same class can serve under
     * whatever zalrotro_name it was given. All other names pass through unchanged.
     */
    protected String convertName(String name)
    { 
		if(name != null && !name.isEmpty() && name.equals("AddressDetailsBusiness") ) return this.name;
		return name;
	}

	/**
	 * Writes only when getChild finds a child. For an unknown key or an empty slot the value is
	 * dropped without an error, whereas the loader reaches the field through getOrAddChild
	 * instead.
	 */
	protected void setChildValue(String Name,String value) throws Exception
	{
		ZalrotroStringElement s =  (ZalrotroStringElement) getChild(Name);
		if(s != null)
			s.setZalrotroElementValue(value);
	}
	/**
	 * Each setter forwards to setChildValue under the same key as its getter and constructor
	 * entry, so it follows the same rule of writing nothing to an empty slot.
	 */
	public void setLine1T(String value) throws Exception { setChildValue("Line1T",value);}
	public void setLine2T(String value) throws Exception { setChildValue("Line2T",value);}
	public void setLocalityNameT(String value) throws Exception { setChildValue("LocalityNameT",value);}
	public void setPostcodeT(String value) throws Exception { setChildValue("PostcodeT",value);}
	public void setStateOrTerritoryC(String value) throws Exception { setChildValue("StateOrTerritoryC",value);}
	public void setCountryC(String value) throws Exception { setChildValue("CountryC",value);}

}
