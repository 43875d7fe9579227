/*
 * Holds a contact's full name, telephone service line code, area code, local number and email
 * address as string children, with getters that return either the plain value or the JavaFX
 * SimpleStringProperty behind it. The constructor copies the five identity fields into the base
 * class and registers every child list under a key. Each getter passes that key to getChildValue
 * or getChildProperty, and both resolve it through getChild to the first child of the list.
 * getFullTelephoneNumber combines the area code and the number into one display string.
 */
package au.com.zalrotro.trn;

import javafx.beans.property.SimpleStringProperty;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Branch element for a contact's name, telephone and email, each stored as one string child in the
 * zalrotro namespace with no SBR mapping.
 */
public class ElectronicContact extends ZalrotroAbstractBranchElement {

    private DocumentBuilderFactory docFactory;
    private DocumentBuilder docBuilder;


    /**
     * Declares Exception because creating the namespace-aware DocumentBuilder can fail with a
     * parser configuration error; the five children are registered only after that succeeds. They
     * use the fixed zalrotro namespace whatever namespace argument is passed in.
     */
    public ElectronicContact(String namespace, String name, String sbrNamespace, String sbrName, String sbrContext) throws Exception {
        this.name = name;
        this.namespace = namespace;
        this.sbrName = sbrName;
        this.sbrNamespace = sbrNamespace;
        this.sbrContext = sbrContext;
        docFactory = DocumentBuilderFactory.newInstance();
        docFactory.setNamespaceAware(true);
        docBuilder = docFactory.newDocumentBuilder();

        // child nodes of this element
        childrenAndMeta.put("PersonUnstructuredNameFullNameT",
            new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "PersonUnstructuredNameFullNameT", null, null, null, 1, true));
        childrenAndMeta.put("ElectronicContact.Telephone.ServiceLine.Code",
            new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "ElectronicContact.Telephone.ServiceLine.Code", null, null, null, 1, true));
        childrenAndMeta.put("TelephoneAreaC",
            new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "TelephoneAreaC", null, null, null, 1, true));
        childrenAndMeta.put("TelephoneMinimalN",
            new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "TelephoneMinimalN", null, null, null, 1, true));
        childrenAndMeta.put("ElectronicMailAddressT",
            new ZalrotroElementChildList(ZalrotroStringElement.class, "http://www.zalrotro.com.au/", "ElectronicMailAddressT", null, null, null, 1, true));


    }

    /**
     * getChild - get a child node with the given name
     */
    private ZalrotroElement getChild(String childName) {
        // A null name, an unregistered name and an empty list all yield null, so callers cannot
        // tell these cases apart; only the first child of a list is ever returned.
        if (null == childName) {
            return null;
        }
        ZalrotroElementChildList zalrotroElementChildList = childrenAndMeta.get(childName);
        if (null != zalrotroElementChildList) {
            if (zalrotroElementChildList.getChildCount() == 0) {
                return null;
            } else {
                return ((ZalrotroElement) zalrotroElementChildList.getChild(0));
            }
        }
        return null;
    }

    /**
     * getChildValue(String fieldName)
     * @return String containing the value held against the fieldName child
     */
    private String getChildValue(String fieldName){
        // The cast holds because every child registered in this class is a ZalrotroStringElement.
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
        if (null != zalrotroStringElement) {
            return zalrotroStringElement.getZalrotroElementValue();
        } else {
            return null;
        }
    }

    /**
     * getChildProperty(String fieldName)
     * @return SimpleStringProperty object containing the value held against the fieldName child
     */
    private SimpleStringProperty getChildProperty(String fieldName){
        // Hands out the element's property object, which a JavaFX control can bind to; the result
        // is null when the child is absent.
        ZalrotroStringElement zalrotroStringElement = (ZalrotroStringElement) getChild(fieldName);
        if (null != zalrotroStringElement) {
            return zalrotroStringElement.getZalrotroElementProperty();
        } else {
            return null;
        }
    }

    public String getPersonUnstructuredNameFullNameT(){
        return getChildValue("PersonUnstructuredNameFullNameT");
    }
    public SimpleStringProperty getPersonUnstructuredNameFullNameTProperty(){
        return getChildProperty("PersonUnstructuredNameFullNameT");
    }
    public String getTelephoneAreaC(){
        return getChildValue("TelephoneAreaC");
    }
    public SimpleStringProperty getTelephoneAreaCProperty(){
        return getChildProperty("TelephoneAreaC");
    }
    public String getTelephoneMinimalN(){
        return getChildValue("TelephoneMinimalN");
    }
    public SimpleStringProperty getTelephoneMinimalNProperty(){
        return getChildProperty("TelephoneMinimalN");
    }
    public String getElectronicMailAddressT(){
        return getChildValue("ElectronicMailAddressT");
    }
    public SimpleStringProperty getElectronicMailAddressTProperty(){
        return getChildProperty("ElectronicMailAddressT");
    }
    public String getElectronicContactTelephoneServiceLineCode(){
        return getChildValue("ElectronicContact.Telephone.ServiceLine.Code");
    }
    public SimpleStringProperty getElectronicContactTelephoneServiceLineCodeProperty(){
        return getChildProperty("ElectronicContact.Telephone.ServiceLine.Code");
    }





    /**
     * Joins the area code and the number with one space and drops whichever part is null or empty.
     * Area "02" with number "98765432" gives "02 98765432", area "" with number "98765432" gives
     * "98765432", and area "02" with a null number gives "02". When the area code is missing the
     * number is returned as it is, so if both are missing the result is null or an empty string.
     */
    public String getFullTelephoneNumber(){
        String areac = getTelephoneAreaC();
        String number = getTelephoneMinimalN();
        if(null == areac || areac.isEmpty()){
            return(number);
        } else {
            if(null == number || number.isEmpty()){
                return(areac);
            } else {
                return(areac + " " + number);
            }
        }

    }

}
