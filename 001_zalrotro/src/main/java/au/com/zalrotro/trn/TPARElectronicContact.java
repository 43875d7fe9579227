/*
 * Holds one electronic-contact branch with name, telephone, email and facsimile fields whose slots
 * come from tparElectronicContact.fxml. The fields are read and written through the inherited
 * getChildValue and setChildValue. The constructor sets the identity fields, loads the markup with
 * this object as root and controller, and then indexes the loaded child lists by name. The
 * accessors work only after that indexing loop has run.
 */
package au.com.zalrotro.trn;

import javafx.fxml.FXMLLoader;

public class TPARElectronicContact extends ZalrotroAbstractFXMLBranchElement {

    /**
     * The no-argument form uses the zalrotro namespace and the TPARElectronicContact name, with
     * all three SBR fields null.
     */
    public TPARElectronicContact() throws Exception {
        this("http://www.zalrotro.com.au/", "TPARElectronicContact", null, null, null);
    }

    public TPARElectronicContact(String namespace,
                                 String name,
                                 String sbrNamespace,
                                 String sbrName,
                                 String sbrContext) throws Exception {
        super();
        this.name = name;
        this.namespace = namespace;
        this.sbrNamespace = sbrNamespace;
        this.sbrName = sbrName;
        this.sbrContext = sbrContext;
        FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("tparElectronicContact.fxml"));
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);
        fxmlLoader.load();
        for (ZalrotroElementChildList gecl : children) {
            childrenAndMeta.put(gecl.getName(), gecl);
        }

    }

    public String getContactName() { return getChildValue("ContactName"); }

    public String getTelephoneAreaC() { return getChildValue("TelephoneAreaC"); }

    public String getTelephoneMinimalN() { return getChildValue("TelephoneMinimalN"); }

    /**
     * Joins area code and number with one space, so area 02 and number 12345678 give 02 12345678.
     * If the area code is null or empty, the number is returned as is, and it may itself be null
     * or empty. If only the number is missing, the area code alone is returned. The facsimile
     * variant below applies the same rules.
     */
    public String getFullTelephoneNumber() {
        String ac = getTelephoneAreaC();
        String n = getTelephoneMinimalN();
        if (null == ac || ac.isEmpty())
            return n;
        if (null == n || n.isEmpty())
            return ac;
        return ac + " " + n;
    }

    public String getElectronicMailAddressT() { return getChildValue("ElectronicMailAddressT"); }

    public String getFacsimileAreaCode() { return getChildValue("FacsimileAreaCode"); }

    public String getFacsimileMinimalNumber() { return getChildValue("FacsimileMinimalNumber"); }

    public String getFullFacsimileNumber() {
        String ac = getFacsimileAreaCode();
        String n = getFacsimileMinimalNumber();
        if (null == ac || ac.isEmpty())
            return n;
        if (null == n || n.isEmpty())
            return ac;
        return ac + " " + n;
    }

    public void setContactName(String value) throws Exception { setChildValue("ContactName", value); }

    public void setTelephoneAreaC(String value) throws Exception { setChildValue("TelephoneAreaC", value); }

    public void setTelephoneMinimalN(String value) throws Exception { setChildValue("TelephoneMinimalN", value); }

    public void setElectronicMailAddressT(String value) throws Exception { setChildValue("ElectronicMailAddressT", value); }

    public void setFacsimileAreaCode(String value) throws Exception { setChildValue("FacsimileAreaCode", value); }

    public void setFacsimileMinimalNumber(String value) throws Exception { setChildValue("FacsimileMinimalNumber", value); }

}
